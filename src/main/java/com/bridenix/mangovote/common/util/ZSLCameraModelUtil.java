/*
 * Parcelable holder for a captured file's path and its upload model. writeToParcel writes the path
 * and then the model, and CREATOR reads them back in that same order, so both must change
 * together.
 */
package com.bridenix.mangovote.common.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.bridenix.library.util.ZSLUploadFileModel;

public class ZSLCameraModelUtil implements Parcelable {
    private String filePath;
    private ZSLUploadFileModel uploadFile; //上传的文件

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public ZSLUploadFileModel getUploadFile() {
        return uploadFile;
    }

    public void setUploadFile(ZSLUploadFileModel uploadFile) {
        this.uploadFile = uploadFile;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.filePath);
        // 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, passed on to the nested model's
        // writeToParcel.
        dest.writeParcelable(this.uploadFile, 1);
    }

    /**
     * Raw Creator, so createFromParcel returns Object and callers cast the result.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            ZSLCameraModelUtil mUtil = new ZSLCameraModelUtil();
            mUtil.setFilePath(source.readString());
            // Passes the model's class loader so the nested Parcelable can be found when reading.
            mUtil.setUploadFile((ZSLUploadFileModel) source.readParcelable(ZSLUploadFileModel.class.getClassLoader()));
            return mUtil;
        }

        @Override
        public Object[] newArray(int size) {
            return new ZSLCameraModelUtil[size];
        }
    };
}
