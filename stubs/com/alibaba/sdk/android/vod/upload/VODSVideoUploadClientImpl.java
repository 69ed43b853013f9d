// Stand-in for the Aliyun short-video upload SDK's client (no registry serves the SDK). There is
// no cloud here: the upload reads the cover image and the video in parts on a worker thread,
// reports the progress, and answers a video id made from the video's bytes (their MD5) and an
// image URL made from the image's bytes. Expired credentials (the expiration is past) are
// reported with a() and the upload waits for new ones; a part that can't be read is retried as
// the config says, then the upload fails. Callbacks come on the main thread. Written from its
// callers.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class VODSVideoUploadClientImpl implements c {

    private static final long DEFAULT_PART_SIZE = 1024L * 1024L;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private com.alibaba.sdk.android.vod.upload.a.b request;
    private volatile b callback;
    private String expiration;
    /** Bumped by every start, cancel and release, so that an older worker stops. */
    private volatile int generation;
    private boolean waitingForCredentials;

    public VODSVideoUploadClientImpl(Context context) {
    }

    @Override
    public synchronized void a() {
        generation++;
        request = null;
        callback = null;
        waitingForCredentials = false;
    }

    @Override
    public synchronized void a(com.alibaba.sdk.android.vod.upload.a.b request, b callback) {
        this.request = request;
        this.callback = callback;
        this.expiration = request.getExpiration();
        start();
    }

    @Override
    public synchronized void a(String accessKeyId, String accessKeySecret, String securityToken, String expiration) {
        this.expiration = expiration;
        if (waitingForCredentials) {
            waitingForCredentials = false;
            start();
        }
    }

    @Override
    public synchronized void c() {
        if (request != null && callback != null) {
            start();
        }
    }

    @Override
    public synchronized void d() {
        generation++;
    }

    @Override
    public synchronized void e() {
        a();
    }

    private void start() {
        final int run = ++generation;
        if (isExpired(expiration)) {
            waitingForCredentials = true;
            post(run, new Runnable() {
                @Override
                public void run() {
                    callback.a();
                }
            });
            return;
        }
        final com.alibaba.sdk.android.vod.upload.a.b req = request;
        new Thread(new Runnable() {
            @Override
            public void run() {
                upload(run, req);
            }
        }, "vod-upload").start();
    }

    private void upload(int run, com.alibaba.sdk.android.vod.upload.a.b req) {
        final File image = new File(req.getImagePath() == null ? "" : req.getImagePath());
        final File video = new File(req.getVideoPath() == null ? "" : req.getVideoPath());
        if (!video.isFile() || !image.isFile()) {
            fail(run, "FileNotExist", "file not found: " + (video.isFile() ? image : video).getPath());
            return;
        }
        long partSize = req.getPartSize() > 0 ? req.getPartSize() : DEFAULT_PART_SIZE;
        int retries = req.getConfig() == null ? 2 : req.getConfig().getMaxRetryCount();
        final long total = image.length() + video.length();
        long[] sent = new long[1];
        String imageHash = digest(run, image, partSize, retries, sent, total);
        String videoHash = imageHash == null ? null : digest(run, video, partSize, retries, sent, total);
        if (videoHash == null) {
            return;
        }
        final String videoId = videoHash;
        final String imageUrl = "vod/image/" + imageHash + ".jpg";
        post(run, new Runnable() {
            @Override
            public void run() {
                callback.a(videoId, imageUrl);
            }
        });
    }

    /**
     * Reads the file part by part into an MD5, reporting the progress after each part; a part
     * that can't be read is read again up to retries times. Null when cancelled or failed.
     */
    private String digest(final int run, File file, long partSize, int retries, long[] sent, final long total) {
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            fail(run, "NoMD5", e.getMessage());
            return null;
        }
        byte[] buffer = new byte[(int) Math.min(partSize, 1024L * 1024L * 8L)];
        long offset = 0;
        int failures = 0;
        while (offset < file.length()) {
            if (run != generation) {
                return null;
            }
            try {
                int read = readPart(file, offset, buffer);
                md5.update(buffer, 0, read);
                offset += read;
                sent[0] += read;
                final long done = sent[0];
                post(run, new Runnable() {
                    @Override
                    public void run() {
                        callback.a(done, total);
                    }
                });
            } catch (final IOException e) {
                if (++failures > retries) {
                    fail(run, "ReadFileFailed", e.getMessage());
                    return null;
                }
                post(run, new Runnable() {
                    @Override
                    public void run() {
                        callback.c("ReadFileFailed", e.getMessage());
                        callback.b();
                    }
                });
            }
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : md5.digest()) {
            hex.append(String.format(Locale.US, "%02x", b & 0xff));
        }
        return hex.toString();
    }

    private int readPart(File file, long offset, byte[] buffer) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            long skipped = 0;
            while (skipped < offset) {
                long n = in.skip(offset - skipped);
                if (n <= 0) {
                    throw new IOException("cannot seek to " + offset + " in " + file);
                }
                skipped += n;
            }
            int read = in.read(buffer);
            if (read <= 0) {
                throw new IOException("nothing to read at " + offset + " in " + file);
            }
            return read;
        }
    }

    private void fail(int run, final String code, final String message) {
        post(run, new Runnable() {
            @Override
            public void run() {
                callback.b(code, message);
            }
        });
    }

    /** Runs on the main thread, unless the upload was cancelled or restarted meanwhile. */
    private void post(final int run, final Runnable task) {
        final b target = callback;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (run == generation && target != null && target == callback) {
                    task.run();
                }
            }
        });
    }

    private static boolean isExpired(String expiration) {
        if (expiration == null || expiration.length() == 0) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(expiration).before(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
