/*
 * Sends all JSON conversion through one shared Gson instance, which is created the first time
 * getGson runs.
 */
package com.bridenix.mangovote.networkservice.util;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

public class GsonUtils {

    private static Gson getGson() {

        return GsonHolder.gson;

    }

    /**
     * The JVM initialises this holder only on its first access, so the single instance is created
     * lazily and only once, even under concurrent first calls, without explicit locking.
     */
    private static class GsonHolder {

        private static Gson gson = new Gson();

    }

    public static <T> T fromJson(String json, Class<T> classOfT)
            throws JsonIOException, JsonSyntaxException {
        return getGson().fromJson(json, classOfT);
    }

    public static <T> T fromJson(String json, Type typeOfT)
            throws JsonIOException, JsonSyntaxException {
        return getGson().fromJson(json, typeOfT);
    }

    public static String toJson(Object obj) {
        return getGson().toJson(obj);
    }

    public static HashMap<String, String> fromJsonToMap(String json) {
        // The anonymous TypeToken subclass keeps the HashMap String-to-String type arguments that
        // a plain class literal would lose. A nested object as a value fails with
        // JsonSyntaxException.
        Type typeOfHashMap = new TypeToken<HashMap<String, String>>() {
        }.getType();

        return getGson().fromJson(json, typeOfHashMap);
    }
}
