/*
 * Province node holding a name, an integer srId and its cities; srId is an int here, while
 * LocationAddressSelect keeps its srId as a String, so matching the two needs a conversion.
 */
package com.bridenix.mangovote.networkservice.model;

import java.util.List;

/**
 * location.json 中的省份，city 为其下城市。
 */
public class Province {
    private String name;
    private int srId;
    private List<City> city;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSrId() {
        return srId;
    }

    public void setSrId(int srId) {
        this.srId = srId;
    }

    public List<City> getCity() {
        return city;
    }

    public void setCity(List<City> city) {
        this.city = city;
    }
}
