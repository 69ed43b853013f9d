// Stand-in for a file utility of the yixia camera SDK, named c as its callers name it
// (no registry serves the SDK): deletes a folder with all it holds, or one file. Written from its
// callers.
package com.yixia.camera.a;

import java.io.File;

public class c {

    /** Deletes the folder (or file) at path with everything in it; true when it is gone. */
    public static boolean e(String path) {
        if (path == null) {
            return false;
        }
        return deleteTree(new File(path));
    }

    /** Deletes the file at path; true when it is gone. */
    public static boolean f(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return !file.exists() || file.delete();
    }

    private static boolean deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        return !file.exists() || file.delete();
    }
}
