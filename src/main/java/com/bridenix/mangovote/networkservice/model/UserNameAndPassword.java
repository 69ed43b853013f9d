/*
 * Two string fields with plain accessors; getPassword returns exactly the string that was given to
 * setPassword, with no transformation.
 */
package com.bridenix.mangovote.networkservice.model;

/**
 * 本地保存的登录账号与密码，供自动登录。
 */
public class UserNameAndPassword {
    private String name;
    private String password;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
