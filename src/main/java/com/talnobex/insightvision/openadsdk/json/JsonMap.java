/*
 * HashMap that can read any value back as text and serializes itself to JSON with Gson.
 */
package com.talnobex.insightvision.openadsdk.json;

import com.google.gson.Gson;

import java.util.HashMap;

/**
 * A JSON object's top-level values.
 */
public class JsonMap extends HashMap<String, Object> {
    public String getString(String key) {
        Object value = get(key);
        // A missing key or null value gives null rather than the text null; the integer 3 comes
        // back as the string 3.
        return value == null ? null : String.valueOf(value);
    }

    public String toJsonString() {
        return new Gson().toJson(this);
    }
}
