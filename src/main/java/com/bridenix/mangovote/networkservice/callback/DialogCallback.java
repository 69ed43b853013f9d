/*
 * Shows a loading dialog when a request starts and closes it on success, on error and again on
 * finish, while JsonCallback does the parsing. The dialog is created once in the constructor, so
 * it exists before any callback runs. Every dismiss is guarded by isShowing, so whichever of
 * onSuccess, onError or onFinish runs first closes the dialog and the later ones do nothing.
 */
package com.bridenix.mangovote.networkservice.callback;

import android.app.Activity;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.bridenix.library.util.LogUtil;
import com.bridenix.library.view.LoadingDialog;

/**
 * Shows a loading dialog while the request runs.
 */
public abstract class DialogCallback<T> extends JsonCallback<T> {

    private LoadingDialog dialog;

    private Activity activity;

    public DialogCallback(Activity activity, Class<T> clazz) {
        // Only the class is passed up, so JsonCallback's own activity field stays null for this
        // subclass and its status-5 notice is not shown.
        super(clazz);
        this.activity = activity;
        createDialog(activity);
    }

    private void createDialog(Activity activity) {
        dialog = new LoadingDialog(activity);
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        // The finishing check keeps the dialog from being shown over a screen that is already
        // closing.
        if (dialog != null && !dialog.isShowing() && !activity.isFinishing()) {
            LogUtil.log("你好", "dialog出现");
            dialog.show();
        }
    }

    @Override
    public void onSuccess(Response<T> response) {
        if (dialog != null && dialog.isShowing() && !activity.isFinishing()) {
            LogUtil.log("你好", "dialog消失*******************************111");
            dialog.dismiss();
        }
    }

    @Override
    public void onFinish() {

        if (dialog != null && dialog.isShowing() && !activity.isDestroyed()) {
            LogUtil.log("你好", "dialog消失");
            dialog.dismiss();
        }
    }

    @Override
    public void onError(Response<T> response) {
        super.onError(response);

        if (dialog != null && dialog.isShowing() && !activity.isFinishing()) {
            LogUtil.log("你好", "dialog消失");
            dialog.dismiss();
        }
    }


}
