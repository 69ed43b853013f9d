/*
 * Shows a dialog supplied by the caller that the back key and outside touches cannot dismiss, so
 * the user must choose one of its two actions. Cancel closes it and notifies the optional
 * callback; the other action closes it and opens the address editing screen for a result, with
 * "isFromSubmit" set to true.
 */
package com.bridenix.mangovote.baina.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bridenix.mangovote.R;
import com.bridenix.mangovote.mine.activity.ZSLModifyAddressActivity;

/**
 * @类名: ReportDialog
 * @描述: 取消或跳转到地址编辑页的弹窗
 */
public class ReportDialog implements View.OnClickListener {
    private Activity activity;
    private CancelCallback callback;
    private Dialog dialog;

    public ReportDialog(Dialog dialog, Activity activity, CancelCallback callback) {
        this.callback = callback;
        this.dialog = dialog;
        this.activity = activity;
        intiView();
    }

    /**
     * Shows the dialog right away, so building the object is enough to display it.
     */
    private void intiView() {
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView cancle = (TextView) dialog.findViewById(R.id.cancle);
        TextView report = (TextView) dialog.findViewById(R.id.report);
        cancle.setOnClickListener(this);
        report.setOnClickListener(this);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancle:
                dialog.dismiss();
                if (callback != null) callback.onCancel();
                break;
            case R.id.report:
                dialog.dismiss();
                Intent address = new Intent(activity, ZSLModifyAddressActivity.class)
                        .putExtra("isFromSubmit", true);
                // The result comes back to the host activity's onActivityResult with request code
                // 50000.
                activity.startActivityForResult(address, 50000);
                break;
        }
    }

    public interface CancelCallback {
        void onCancel();
    }
}
