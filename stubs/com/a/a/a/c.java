// Stand-in for an obfuscated video frame grabber, named com.a.a.a.c as its callers name it (the
// library behind it is unknown, so no registry can serve it): hands on to Android's
// MediaMetadataRetriever. Written from its callers.
package com.a.a.a;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileNotFoundException;

public class c {

    private final MediaMetadataRetriever retriever = new MediaMetadataRetriever();

    /** Sets the video file to grab from. */
    public void b(String path) throws FileNotFoundException {
        if (path == null || !new File(path).isFile()) {
            throw new FileNotFoundException(String.valueOf(path));
        }
        try {
            retriever.setDataSource(path);
        } catch (IllegalArgumentException e) {
            throw new FileNotFoundException(path + ": " + e.getMessage());
        }
    }

    /**
     * The frame near timeUs (microseconds), chosen by option as MediaMetadataRetriever's
     * OPTION_* say, scaled to fit width x height; null when there is none.
     */
    public Bitmap a(long timeUs, int option, int width, int height) {
        return retriever.getScaledFrameAtTime(timeUs, option, width, height);
    }

    /** Releases the grabber. */
    public void d() {
        try {
            retriever.release();
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }
}
