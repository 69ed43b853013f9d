/*
 * Runs a runtime permission request for an Activity or a support Fragment. It then routes the
 * outcome to the target's methods marked with PermissionGranted or PermissionDenied whose
 * requestCode matches. A request is built with with, setRequestCode and setPermissions, and
 * execute needs the permissions set because it iterates over them. The host must pass its own
 * onRequestPermissionsResult on to the static method here. That method checks the permissions
 * again and does not read the grant results.
 */
package com.bridenix.library.permission;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.util.Log;

import java.util.List;

/**
 * According to the app permission strategy, perform corresponding
 * functional operations.
 */

public class PermissionRequest {

    /**
     * This is expected to be an Activity or a Fragment, since other types resolve to no Activity.
     */
    private Object target;

    private int requestCode;

    private String[] permissions;

    /**
     * Instances come only from the with factories.
     */
    private PermissionRequest(Object target) {
        this.target = target;
    }

    /**
     * This is a one-call shortcut for with, setRequestCode, setPermissions and execute.
     */
    public static void requestPermissions(Activity activity, int requestCode, String[] permissions) {
        with(activity)
                .setRequestCode(requestCode)
                .setPermissions(permissions)
                .execute();
    }

    public static void requestPermissions(Fragment fragment, int requestCode, String[] permissions) {
        with(fragment)
                .setRequestCode(requestCode)
                .setPermissions(permissions)
                .execute();
    }

    public static PermissionRequest with(Activity activity) {
        return new PermissionRequest(activity);
    }

    public static PermissionRequest with(Fragment fragment) {
        Log.i("你好", "with");
        return new PermissionRequest(fragment);
    }

    public PermissionRequest setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionRequest setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void execute() {
        // Before API 23, permissions are granted at install time, so the granted handlers run
        // without any check.
        if (!PermissionUtils.isOverMarshmallow()) {
            PermissionUtils.invokeSuccessMethods(target, requestCode);
        } else {
            List<String> deniedPermissions = PermissionUtils.getDeniedPermissions(target, permissions);
            Log.i("你好", "准备申请"+deniedPermissions.size());
            // For example, if CAMERA and RECORD_AUDIO are asked for and CAMERA is already held,
            // only RECORD_AUDIO goes to the dialog, under the same request code.
            if (deniedPermissions.size() == 0) {
                PermissionUtils.invokeSuccessMethods(target, requestCode);
            } else {
                Log.i("你好", "准备申请");
                // A Fragment target uses its own requestPermissions so that the result reaches the
                // Fragment's callback. A target of any other type is silently ignored.
                if (target instanceof Activity) {
                    ActivityCompat.requestPermissions(PermissionUtils.getActivity(target), deniedPermissions.toArray(new String[deniedPermissions.size()]), requestCode);
                } else if (target instanceof Fragment) {
                    ((Fragment) target).requestPermissions(deniedPermissions.toArray(new String[deniedPermissions.size()]), requestCode);
                }
            }
        }
    }


    /**
     * Success requires every permission in the array to be granted now. If even one is denied, the
     * denied handlers run instead of the granted ones.
     */
    public static void onRequestPermissionsResult(Object target, int requestCode, String[] permissions) {
        Log.i("你好", "申请hui调");
        List<String> deniedPermissions = PermissionUtils.getDeniedPermissions(target, permissions);
        Log.i("你好", "申请hui调"+"===="+deniedPermissions.size());
        if (deniedPermissions.size() == 0) {
            Log.i("你好", "申请hui调"+"==="+"成"+"="+deniedPermissions.size());
            PermissionUtils.invokeSuccessMethods(target, requestCode);
        } else {
            Log.i("你好", "申请hui调"+"==="+"失败"+"="+deniedPermissions.size());
            PermissionUtils.invokeFailureMethods(target, requestCode);
        }
    }
}
