/*
 * Decides whether a city name is permitted for the logged-in user. It looks up the name in the
 * bundled location.json asset and checks that city's numeric srId against the comma-separated city
 * codes in the cached login response. Any missing login data gives false. The asset is read and
 * parsed with Gson on every call.
 */
package com.bridenix.mangovote.common.util;

import android.content.Context;

import com.google.gson.Gson;
import com.bridenix.mangovote.common.AppDataStore;
import com.bridenix.mangovote.networkservice.model.City;
import com.bridenix.mangovote.networkservice.model.Data;
import com.bridenix.mangovote.networkservice.model.Location;
import com.bridenix.mangovote.networkservice.model.LoginResponse;
import com.bridenix.mangovote.networkservice.model.Province;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

/**
 * Check city id provided by login response against location.json.
 */
public class LocationChecker {

    private AppDataStore userStore;

    public LocationChecker() {
        this.userStore = AppDataStore.getInstance();
    }

    /**
     * Check whether the given city is allowed.
     *
     * @param context base context
     * @param cityName city name
     * @return true if allowed
     */
    public boolean isCityAllowed(Context context, String cityName) {
        // A missing login response, missing data, or empty code text each return false before the
        // asset is read.
        LoginResponse loginResponse = userStore.getLoginResponse(context);
        if (loginResponse == null) {
            return false;
        }
        Data data = loginResponse.getData();
        if (data == null) {
            return false;
        }
        String cityCodeRaw = data.getCityCode();
        if (cityCodeRaw == null || cityCodeRaw.equals("")) {
            return false;
        }
        // For example, "101,205" becomes ["101", "205"].
        String[] allowed = cityCodeRaw.split(",");
        if (allowed == null || allowed.length <= 0) {
            return false;
        }
        String json = readLocationJson(context);
        boolean result = false;
        Gson gson = new Gson();
        Location location = gson.fromJson(json, Location.class);
        // Every province and city is visited. If a name occurs more than once, the last match
        // decides the result. A name that matches nothing gives false.
        for (Province province : location.getProvince()) {
            List<City> cities = province.getCity();
            if (cities != null && cities.size() > 0) {
                for (City city : cities) {
                    if (city.getName().equals(cityName)) {
                        boolean in = containsCityCode(city.getSrId(), allowed);
                        result = in;
                    }
                }
            } else {
                continue;
            }
        }
        return result;
    }

    private boolean containsCityCode(int srId, String[] allowed) {
        boolean found = false;
        for (String srIdStr : allowed) {
            // Each code is parsed as an int. An entry such as " 205" or a non-numeric entry throws
            // NumberFormatException.
            if (Integer.parseInt(srIdStr) == srId) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Reads the whole asset in 10k-character chunks into one string. Any exception returns null.
     */
    public String readLocationJson(Context context) {
        String result = null;
        try {
            InputStream inputStream = context.getAssets().open("location.json");
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuffer sb = new StringBuffer();
            char[] buf = new char[1024 * 10];
            int len = 0;
            while ((len = bufferedReader.read(buf)) != -1) {
                sb.append(buf, 0, len);
            }
            inputStream.close();
            inputStreamReader.close();
            result = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }
}
