// Stand-in for the Aliyun short-video upload SDK's video info, named c as its callers name it (no
// registry serves the SDK): title, description and category of the uploaded video. Written from
// its callers.
package com.alibaba.sdk.android.vod.upload.model;

public class c {

    private String title;
    private String desc;
    private Integer cateId;

    public void a(String title) {
        this.title = title;
    }

    public void b(String desc) {
        this.desc = desc;
    }

    public void a(Integer cateId) {
        this.cateId = cateId;
    }
}
