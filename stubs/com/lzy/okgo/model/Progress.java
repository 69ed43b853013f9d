// Stand-in for OkGo's com.lzy.okgo.model.Progress (OkGo is not served on Maven Central):
// the state of one download, handed to the download listener.
package com.lzy.okgo.model;

public class Progress {

    public String tag;
    public String filePath;
    public long currentSize;
    public long totalSize = -1;
    public Throwable exception;

    @Override
    public String toString() {
        return "Progress{tag=" + tag + ", filePath=" + filePath + ", currentSize=" + currentSize
                + ", totalSize=" + totalSize + "}";
    }
}
