/*
 * A test ContentProvider whose every query answers one DATA column. For the media store authority
 * it lists each path in the static pictures list; for any other authority it returns the URI's own
 * path as its single row. Tests fill pictures and build URIs with pictureUri. Writes change
 * nothing: insert returns null, and delete and update return 0.
 */
package com.bridenix.mangovote.vote;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * The phone's gallery for tests: content://AUTHORITY/&lt;file path&gt; answers that file path as the
 * picture's DATA; registered as the media store ("media"), it answers the files of {@link #pictures}.
 */
public class GalleryProvider extends ContentProvider {

    static final String AUTHORITY = "com.bridenix.mangovote.test.gallery";

    /**
     * Static, so it is shared by every instance and kept between queries until a test changes it;
     * rows follow its order.
     */
    static final java.util.List<String> pictures = new java.util.ArrayList<>();

    static Uri pictureUri(String path) {
        return new Uri.Builder().scheme("content").authority(AUTHORITY).path(path).build();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
        if (MediaStore.AUTHORITY.equals(uri.getAuthority())) {
            for (String picture : pictures) {
                cursor.addRow(new Object[]{picture});
            }
        } else {
            // For pictureUri("/sdcard/a.png") the single row is "/sdcard/a.png".
            cursor.addRow(new Object[]{uri.getPath()});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI reports the same picture type, whatever file it names.
        return "image/png";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
