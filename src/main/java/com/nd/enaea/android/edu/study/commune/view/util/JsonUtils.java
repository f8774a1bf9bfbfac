/*
 * Converts between JSON text and objects through one lazily built Jackson ObjectMapper kept in a
 * public static field. It prints the stack trace and returns null instead of throwing when reading
 * or writing fails.
 */
package com.nd.enaea.android.edu.study.commune.view.util;

import com.fasterxml.jackson.databind.ObjectMapper;

public class JsonUtils {
    public static ObjectMapper objectMapper;

    public static <T> T fromJson(String json, Class<T> clazz) {
        if (objectMapper == null) {
            objectMapper = new ObjectMapper();
        }
        T t;
        try {
            // A null result means either a failed parse or JSON whose value is the literal null.
            t = objectMapper.readValue(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            t = null;
        }
        return t;
    }

    public static String toJson(Object obj) {
        if (objectMapper == null) {
            objectMapper = new ObjectMapper();
        }
        try {
            return objectMapper.writeValueAsString(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
