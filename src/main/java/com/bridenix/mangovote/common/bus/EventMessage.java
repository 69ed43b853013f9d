/*
 * Pairs an integer code, which receivers use to tell events apart, with an optional payload of
 * type T that stays null when only the code is given.
 */
package com.bridenix.mangovote.common.bus;

public class EventMessage<T> {

    private int code;
    private T data;

    public EventMessage(int code) {
        this.code = code;
    }

    public EventMessage(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }


}
