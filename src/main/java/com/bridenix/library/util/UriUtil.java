package com.bridenix.library.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 从相册返回的 Intent 中取出所选图片的 Uri。
 */
public class UriUtil {

    /**
     * 返回 data 携带的 Uri；没有时返回 null。
     */
    public static Uri getUri(Intent data, Context context) {
        if (data == null) {
            return null;
        }
        return data.getData();
    }
}
