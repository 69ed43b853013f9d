/*
 * Single-field root object; getProvince returns the stored list itself, or null if no list was
 * ever set.
 */
package com.bridenix.mangovote.networkservice.model;

import java.util.List;

/**
 * location.json 的根：全部省份。
 */
public class Location {
    private List<Province> province;

    public List<Province> getProvince() {
        return province;
    }

    public void setProvince(List<Province> province) {
        this.province = province;
    }
}
