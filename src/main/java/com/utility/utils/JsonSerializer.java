package com.utility.utils;

import com.google.gson.Gson;

public class JsonSerializer {

    /**
     * The object to json
     * @param target the object to serialize
     * @return the json string
     */
    public static String toJson(Object target) {
        // A new Gson for each call, using default settings.
        return new Gson().toJson(target);
    }
    /**
     * The object to json
     * @param target the object to serialize
     * @param clazz  the type to serialize it as
     * @return the json string
     */
    public static String toJson(Object target,Class<?> clazz) {
        // Serializes as the given type rather than the runtime type of the object.
        return new Gson().toJson(target,clazz);
    }

}
