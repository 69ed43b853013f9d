// Stand-in for Umeng share's ShareAction (no registry serves Umeng share). open() shows a panel of
// the display list; picking a platform reports onStart, then hands the link or picture to that
// platform's client app with an ACTION_SEND intent and reports onResult, or reports onError with
// Umeng's code 2008 when that client app is not installed; backing out reports onCancel.
// Written from its callers.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.f;

public class ShareAction {

    private final Activity activity;
    private f web;
    private UMImage image;
    private SHARE_MEDIA[] displayList = SHARE_MEDIA.values();
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(f web) {
        this.web = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.displayList = platforms;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /** Shows the share panel. */
    public void open() {
        String[] labels = new String[displayList.length];
        for (int i = 0; i < displayList.length; i++) {
            labels[i] = displayList[i].getLabel();
        }
        // Shows a plain dialog listing the platform labels, where Umeng's ShareAction opens its
        // own share board with platform icons.
        new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        share(displayList[which]);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (callback != null) {
                            callback.onCancel(null);
                        }
                    }
                })
                .show();
    }

    private void share(SHARE_MEDIA platform) {
        if (callback != null) {
            callback.onStart(platform);
        }
        Throwable error = null;
        if (!isInstalled(platform.getClientPackage())) {
            error = new Throwable("错误码：2008 错误信息：没有安装应用 " + platform.getClientPackage());
        } else {
            Intent intent = buildIntent();
            if (intent == null) {
                error = new Throwable("错误码：2004 错误信息：图片无法保存");
            } else {
                // Hands the content to the client app with an ACTION_SEND intent, whereas Umeng
                // shares through each platform's own SDK.
                intent.setPackage(platform.getClientPackage());
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    error = new Throwable("错误码：2008 错误信息：" + e.getMessage(), e);
                }
            }
        }
        if (callback != null) {
            if (error == null) {
                // Reports success as soon as the client app has been started, not when the
                // platform confirms the share as Umeng does.
                callback.onResult(platform);
            } else {
                callback.onError(platform, error);
            }
        }
    }

    private boolean isInstalled(String packageName) {
        try {
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** A text intent for a link (title, description and URL); a stream intent for a picture. */
    private Intent buildIntent() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (web != null) {
            StringBuilder text = new StringBuilder();
            if (web.getTitle() != null) {
                text.append(web.getTitle()).append('\n');
            }
            if (web.getDescription() != null) {
                text.append(web.getDescription()).append('\n');
            }
            // The link's thumbnail is never put into the intent, unlike in Umeng's link shares.
            text.append(web.getUrl());
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
            intent.putExtra(Intent.EXTRA_TEXT, text.toString());
            return intent;
        }
        Bitmap bitmap = image == null ? null : image.toBitmap();
        String saved = bitmap == null ? null
                : MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, "share", null);
        if (saved == null) {
            return null;
        }
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(saved));
        return intent;
    }
}
