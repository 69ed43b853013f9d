// Stand-in for OkGo's com.lzy.okgo.exception.HttpException (OkGo is not served on Maven Central):
// the error a request ends with when the server answers 404 or 5xx.
package com.lzy.okgo.exception;

public class HttpException extends RuntimeException {

    public HttpException(String message) {
        super(message);
    }
}
