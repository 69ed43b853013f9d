/*
 * Carries one file for upload: name, path, mime type, optional raw bytes and thumbnail, plus a
 * selection flag, and it can pass through a Parcel. writeToParcel and the Parcel constructor use
 * the same field order (name, path, mime type, thumbnail, bytes, selected). Changing the order on
 * one side only mixes up the fields when they are read back.
 */
package com.bridenix.library.util;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class ZSLUploadFileModel implements Parcelable{
    private String fileName;//文件名
    private String filePath;//文件路径
    private String mimeType;//文件mimeType(upload接口）
    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    protected ZSLUploadFileModel(Parcel in) {
        fileName = in.readString();
        filePath = in.readString();
        mimeType = in.readString();
        thumbnail = in.readParcelable(Bitmap.class.getClassLoader());
        // Gives null when a null array was written.
        fileData = in.createByteArray();
        // One byte holds the flag; any non-zero value reads as true.
        selected = in.readByte() != 0;
    }

    public ZSLUploadFileModel() {

    }

    /**
     * Required by Parcelable to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<ZSLUploadFileModel> CREATOR = new Creator<ZSLUploadFileModel>() {
        @Override
        public ZSLUploadFileModel createFromParcel(Parcel in) {
            return new ZSLUploadFileModel(in);
        }

        @Override
        public ZSLUploadFileModel[] newArray(int size) {
            return new ZSLUploadFileModel[size];
        }
    };

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public byte[] getFileData() {
        return fileData;
    }

    public void setFileData(byte[] fileData) {
        this.fileData = fileData;
    }

    /**
     * Whole file contents when set; they travel inside the Parcel with the other fields, so large
     * files make large parcels.
     */
    private byte[] fileData;


    private boolean selected = false;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Written with writeParcelable, so a null thumbnail is read back as null.
     */
    private Bitmap thumbnail;

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileName);
        dest.writeString(filePath);
        dest.writeString(mimeType);
        dest.writeParcelable(thumbnail, flags);
        dest.writeByteArray(fileData);
        // Written last to match the constructor, with 1 for true and 0 for false.
        dest.writeByte((byte) (selected ? 1 : 0));
    }
}
