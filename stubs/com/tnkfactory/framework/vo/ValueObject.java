// Stand-in for the TNK SDK core (com.tnkfactory), which no registry serves: only the members the
// project calls. A parsed server answer: an object (read by key) or a list, nested as the JSON was.
package com.tnkfactory.framework.vo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ValueObject {

    private final Map<String, Object> map = new LinkedHashMap<>();
    private final List<Object> list = new ArrayList<>();

    /** Parses a JSON object or array text. */
    public static ValueObject parse(String json) throws JSONException {
        String text = json.trim();
        return text.startsWith("[") ? from(new JSONArray(text)) : from(new JSONObject(text));
    }

    private static ValueObject from(JSONObject object) throws JSONException {
        ValueObject vo = new ValueObject();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            vo.map.put(key, convert(object.get(key)));
        }
        return vo;
    }

    private static ValueObject from(JSONArray array) throws JSONException {
        ValueObject vo = new ValueObject();
        for (int i = 0; i < array.length(); i++) {
            vo.list.add(convert(array.get(i)));
        }
        return vo;
    }

    private static Object convert(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return from((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            return from((JSONArray) value);
        }
        return value == JSONObject.NULL ? null : value;
    }

    public Object get(String key) {
        return map.get(key);
    }

    public Object get(int index) {
        return list.get(index);
    }

    public int size() {
        return list.size();
    }

    public String getString(String key, String fallback) {
        Object value = map.get(key);
        return value == null ? fallback : String.valueOf(value);
    }

    public long getLong(String key, long fallback) {
        Object value = map.get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value == null ? fallback : Long.parseLong(String.valueOf(value));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public int getInt(String key, int fallback) {
        return (int) getLong(key, fallback);
    }
}
