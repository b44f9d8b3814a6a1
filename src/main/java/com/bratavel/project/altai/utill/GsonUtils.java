/*
 * Serializes any object to a JSON string with one shared Gson instance.
 */
package com.bratavel.project.altai.utill;

import com.google.gson.Gson;

/**
 * 对象转 JSON
 */
public class GsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
