/*
 * Both values are plain strings; comparing versions as text misorders them, since "1.10" sorts
 * before "1.9", so versions must be compared numerically.
 */
package com.bridenix.mangovote.networkservice.model;

/**
 * 最新版本信息。
 */
public class UpdateData {
    private String version;
    private String androidDownload;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getAndroidDownload() {
        return androidDownload;
    }

    public void setAndroidDownload(String androidDownload) {
        this.androidDownload = androidDownload;
    }
}
