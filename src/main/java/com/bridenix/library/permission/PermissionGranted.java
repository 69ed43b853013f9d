package com.bridenix.library.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Permission granted executive method, applied Modifiers can not
 * have parameters and can not return values.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface PermissionGranted {
    /**
     * Every method whose code equals the request code runs when all permissions are granted.
     */
    int requestCode();
}
