package com.utility.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * Helps user to convert the object to POJO
 */
public class WeexSerializer {

    /**
     * Determines weather a key exists in the hashmap
     *
     * @param jsonData the map
     * @param key      the key to find
     * @return true if the map contains the key
     */
    public static boolean hasKey(HashMap<String, Object> jsonData, String key) {
        // A null map counts as having no keys.
        return jsonData != null && jsonData.containsKey(key);
    }

    /**
     * Determines weather a key exists in the stringmap
     *
     * @param jsonData the map
     * @param key      the key to find
     * @return true if the map contains the key
     */
    public static boolean hasMapKey(HashMap<String, String> jsonData, String key) {
        return jsonData != null && jsonData.containsKey(key);
    }

    /**
     * Convert the response data to POJO json
     *
     * @param response the json string
     * @param clazz    the target class
     * @param <T>      the type
     * @return the object, or null if the json is invalid
     */
    public static <T> T convertToPojo(String response, Class<T> clazz) {
        // Only JSON syntax errors are caught. Other Gson exceptions reach the caller.
        T t = null;
        try {
            t = new Gson().fromJson(response, clazz);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * Convert the json data to POJO of the given type
     *
     * @param response the json string
     * @param type     the target type
     * @param <T>      the type
     * @return the object, or null if the json is invalid
     */
    public static <T> T convertToPojo(String response, Type type) {
        T t = null;
        try {
            // Use this overload for generic targets such as a list of models, since a Class
            // carries no type arguments.
            t = new Gson().fromJson(response, type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * Get the integer value from the hash map
     *
     * @param jsonData the json object
     * @param key      the key to return
     * @return the value, or 0 if it is not a number
     */
    public static int getInteger(HashMap<String, Object> jsonData, String key) {
        // A missing key gives "" and so 0. A decimal value such as 5.0 does not parse either and
        // also gives 0.
        String value = getString(jsonData, key);
        return parseInteger(value);
    }

    /**
     * The value to parse as integer
     *
     * @param value the text to parse
     * @return the number, or 0 if it cannot be parsed
     */
    private static int parseInteger(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            // Non-numeric text falls back to 0, which cannot be told apart from a stored 0.
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Gets the value of string from the key
     *
     * @param jsonData the hashmap object
     * @param key      the key to retrieve
     * @return the value as string, or an empty string if the key is missing
     */
    public static String getString(HashMap<String, Object> jsonData, String key) {
        if (hasKey(jsonData, key)) {
            // A key mapped to null gives the text "null".
            return String.valueOf(jsonData.get(key));
        }
        return "";
    }

    /**
     * Gets the boolean value from the hashmap
     *
     * @param jsonData the map
     * @param key      the key to retrieve
     * @return the value
     */
    public static Boolean getBoolean(HashMap<String, Object> jsonData, String key) {
        String result = getString(jsonData, key);
        // Only "true", in any case, gives true. A missing key gives false.
        return Boolean.parseBoolean(result);
    }

    /**
     * Gets the pojo object from any object
     *
     * @param jsonData the source object
     * @param clazz    the target class
     * @return the converted object
     */
    public static <T> T getModel(Object jsonData, Class<T> clazz) {
        // Converts between shapes by a round trip through JSON, e.g. a map into a model. The
        // result is null if the JSON does not fit.
        String value = JsonSerializer.toJson(jsonData);
        return WeexSerializer.convertToPojo(value, clazz);
    }
}
