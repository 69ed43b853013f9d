/*
 * Carries a video's file name and path, and moves them through a Parcel so they can travel between
 * Android components.
 */
package com.bridenix.mangovote.videoUpdate.getVideoFromSDCardUtils;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaBean implements Parcelable {

    /**
     * Parcelable requires this static CREATOR to rebuild instances and arrays.
     */
    public static final Parcelable.Creator<MediaBean> CREATOR = new Parcelable.Creator<MediaBean>() {
        @Override
        public MediaBean createFromParcel(Parcel source) {
            return new MediaBean(source);
        }

        @Override
        public MediaBean[] newArray(int size) {
            return new MediaBean[size];
        }
    };
    private String name;
    private String path;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        return "MediaBean{" +
                "mediaName='" + name + '\'' +
                ", path='" + path + '\'' +
                '}';
    }

    public MediaBean() {
    }


    @Override
    public int describeContents() {
        // Zero: the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.path);
    }

    /**
     * Reads must follow writeToParcel's order, name then path; swapping them would exchange the
     * two values.
     */
    protected MediaBean(Parcel in) {
        this.name = in.readString();
        this.path = in.readString();
    }
}
