/*
 * Reports whether the app may draw over other apps, and opens the system page where the user can
 * grant that right. The check picks its route by API level: API 23 and later use
 * Settings.canDrawOverlays, API 19 to 22 call AppOpsManager.checkOp through reflection, and
 * anything older counts as granted. Opening the settings page does not depend on the check and
 * shows a toast when the page cannot be started.
 */
package com.bridenix.library.permission;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import com.bridenix.library.util.LogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class OverlayPermission {
    /**
     * 判断悬浮窗口权限是否打开
     */
    public static boolean checkOverlayPermission(Context context) {
        boolean result = false;
        // The log line and the result each call canDrawOverlays, so two queries are made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            LogUtil.log("前后", "{检查权限}{1}{}{======》" + Settings.canDrawOverlays(context));
            result = Settings.canDrawOverlays(context);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            LogUtil.log("前后", "{检查权限}{2}{}{======》" + checkAppOpsPermission(context));
            result = checkAppOpsPermission(context);
        } else {
            LogUtil.log("前后", "{检查权限}{3}{}{======》");
            // Before KitKat there is no check to run, so the answer is always true.
            result = true;
        }
        return result;
    }

    /**
     * Looks up checkOp(int, int, String) on the app-ops service object by reflection and compares
     * its result with MODE_ALLOWED.
     */
    private static boolean checkAppOpsPermission(Context context) {
        try {
            Object object = context.getSystemService(Context.APP_OPS_SERVICE);
            if (object == null) {
                return false;
            }
            Class<?> localClass = object.getClass();
            Method method = localClass.getMethod("checkOp", new Class[]{Integer.TYPE, Integer.TYPE, String.class});
            if (method == null) {
                return false;
            }
            //AppOpsManager.MODE_ALLOWED : when the operation is allowed.
            // 24 is the hidden op code for the system alert window
            return AppOpsManager.MODE_ALLOWED == (int) method.invoke(object, 24, Binder.getCallingUid(), context.getPackageName());
        } catch (Exception ex) {
            // Any reflection or invocation failure counts as not granted.
            return false;
        }
    }

    /**
     * 打开 悬浮窗口 设置页面
     */
    public static void openOverlaySettings(Context context) {
        try {
            // The action string is read by reflection. The field only exists from API 23, so older
            // devices throw here and end up in the catch block.
            Field field = Settings.class.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION");
            final Intent intent = new Intent(field.get(null).toString());
            // NEW_TASK is needed because the context may not be an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The package URI opens the page for this app rather than the general list.
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.log("前后","{权限问题}{}{}{}"+e.getMessage());
            Toast.makeText(context, "进入设置页面失败，请手动设置", Toast.LENGTH_LONG).show();
        }
    }
}
