/*
 * Static helpers used by PermissionRequest: an API-level test, a filter for denied permissions, a
 * way to get the Activity behind an Activity or Fragment, and reflective calls to annotated
 * handlers. Handlers are found only among getDeclaredMethods of the target's own class, so
 * annotated methods in a superclass are not found. Each matching handler is called with no
 * arguments.
 */
package com.bridenix.library.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.bridenix.library.util.LogUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Tools class.
 */

public class PermissionUtils {

    /**
     * Throwing here blocks instantiation, even through reflection.
     */
    private PermissionUtils() {
        throw new UnsupportedOperationException("can not be new");
    }

    public static boolean isOverMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static void invokeSuccessMethods(Object target, int requestCode) {
        Method[] methods = target.getClass().getDeclaredMethods();
        Log.i("你好", "申请hui调"+"==="+"成"+"="+"***********************");
        for (Method method : methods) {
            PermissionGranted annotation = method.getAnnotation(PermissionGranted.class);
            // Several methods may share a request code, and each of them is invoked.
            if (annotation != null && annotation.requestCode() == requestCode) {
                LogUtil.log("你好","成功===找到了该方法 ："+method);
                invokeAnnotatedMethod(target, method);
            }
        }
    }

    private static void invokeAnnotatedMethod(Object target, Method method) {
        try {
            // This lets private handlers be called. A handler with parameters would fail in
            // invoke, because no arguments are passed.
            method.setAccessible(true);
            method.invoke(target);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            // An exception thrown by the handler itself arrives here wrapped, is printed and
            // swallowed, so the loop goes on to the next match.
            e.printStackTrace();
        }
    }

    /**
     * Keeps the input order. An empty array gives an empty list, which callers read as all
     * granted.
     */
    public static List<String> getDeniedPermissions(Object target, String[] permissions) {
        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getActivity(target), permission) == PackageManager.PERMISSION_DENIED) {
                deniedPermissions.add(permission);
            }
        }
        return deniedPermissions;
    }

    public static Activity getActivity(Object target) {
        if (target instanceof Activity) {
            return ((Activity) target);
        } else if (target instanceof Fragment) {
            // This resolves through the Fragment's host Activity.
            return ((Fragment) target).getActivity();
        }
        // Any other target type gives null.
        return null;
    }

    /**
     * Mirrors invokeSuccessMethods, but for PermissionDenied handlers.
     */
    public static void invokeFailureMethods(Object target, int requestCode) {
        Method[] methods = target.getClass().getDeclaredMethods();
        Log.i("你好", "申请hui调"+"==="+"失败"+"="+"***********************");
        for (Method method : methods) {
            PermissionDenied annotation = method.getAnnotation(PermissionDenied.class);
            if (annotation != null && annotation.requestCode() == requestCode) {
                LogUtil.log("你好","失败===找到了失败的方法"+method);
                invokeAnnotatedMethod(target, method);
            }
        }
    }
}
