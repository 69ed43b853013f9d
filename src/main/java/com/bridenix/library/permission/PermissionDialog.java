/*
 * Shows an AlertDialog on the stored context that names the denied permission. The cancel button
 * only dismisses the dialog. The settings button opens the system app-details screen for
 * packageName, where the user can grant the permission by hand.
 */
package com.bridenix.library.permission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 权限被拒绝后的提示框：说明缺少哪项权限，并可跳到本应用的系统设置页去打开。
 */
public class PermissionDialog {

    private final Context context;

    /**
     * The context is kept for building the dialog and for starting the settings screen from the
     * button.
     */
    public PermissionDialog(Context context) {
        this.context = context;
    }

    /**
     * @param permissionName 权限的说明，如“读取相册”
     * @param packageName    要打开设置页的应用包名
     */
    public void show(String permissionName, final String packageName) {
        new AlertDialog.Builder(context)
                .setTitle("权限申请")
                .setMessage("您拒绝了“" + permissionName + "”权限，该功能无法使用。请在设置-应用-权限中开启。")
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The package: URI selects which app's details page the settings screen
                        // opens.
                        intent.setData(Uri.fromParts("package", packageName, null));
                        // NEW_TASK lets startActivity succeed even when the stored context is not
                        // an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                })
                .show();
    }
}
