package com.bridenix.library.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Permission denied executive method, applied Modifiers can not
 * have parameters and can not return values.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface PermissionDenied {
    /**
     * Every method whose code equals the request code runs when the request is denied.
     */
    int requestCode();
}
