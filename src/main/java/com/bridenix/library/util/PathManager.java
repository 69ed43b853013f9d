/*
 * Chooses one root directory on first use and keeps it: the app's own external files directory
 * when storage is mounted, otherwise internal storage. getPath joins a subdirectory onto that
 * root. Because the singleton caches the root, a later change in storage state has no effect.
 */
package com.bridenix.library.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 应用文件目录：照片、下载的图片等放在应用自己的外部存储目录下的子目录里。
 */
public class PathManager {

    private static PathManager instance;

    private final File rootDir;

    private PathManager(Context context) {
        // The application context keeps the singleton from holding an Activity.
        Context app = context.getApplicationContext();
        File dir = app.getExternalFilesDir(null);
        if (dir == null || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // 没有外部存储时退回到内部存储。
            dir = app.getFilesDir();
        }
        rootDir = dir;
    }

    public static synchronized PathManager getInstance(Context context) {
        if (instance == null) {
            instance = new PathManager(context);
        }
        return instance;
    }

    /**
     * 返回根目录下的子目录路径，如 getPath("/vote") 为 "<根目录>/vote"。不创建目录，由调用者在需要时创建。
     */
    public String getPath(String subDir) {
        // File resolves the child under the parent, so "/vote" and "vote" give the same path.
        return new File(rootDir, subDir).getAbsolutePath();
    }
}
