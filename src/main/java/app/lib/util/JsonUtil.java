package app.lib.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import app.contract.ServiceLocator;
import app.task.ConfigLoader;

/**
 * JSON helpers that never throw: a missing key or a value of the wrong kind gives the default.
 */
public class JsonUtil {

    /**
     * The value at key, read as the type of defaultValue (Integer, Long, Float, Double, Boolean or
     * String); defaultValue when the key is absent or the value does not convert.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(JSONObject json, String key, T defaultValue) {
        if (json == null || key == null || !json.has(key) || json.isNull(key)) {
            return defaultValue;
        }
        try {
            if (defaultValue instanceof Integer) {
                return (T) Integer.valueOf(json.getInt(key));
            } else if (defaultValue instanceof Long) {
                return (T) Long.valueOf(json.getLong(key));
            } else if (defaultValue instanceof Float) {
                return (T) Float.valueOf((float) json.getDouble(key));
            } else if (defaultValue instanceof Double) {
                return (T) Double.valueOf(json.getDouble(key));
            } else if (defaultValue instanceof Boolean) {
                return (T) Boolean.valueOf(json.getBoolean(key));
            } else if (defaultValue instanceof String) {
                return (T) json.getString(key);
            }
            return (T) json.get(key);
        } catch (JSONException | ClassCastException e) {
            return defaultValue;
        }
    }

    public static String getString(JSONObject json, String key, String defaultValue) {
        return get(json, key, defaultValue);
    }

    /**
     * Replaces the content of list with the array at key, each element read as itemType (String,
     * Integer, Long, Double, Boolean or JSONObject); elements of another kind are skipped. The list
     * is left as it is when the key holds no array. The two other classes are not used.
     */
    @SuppressWarnings("unchecked")
    public static <T> void readList(JSONObject json, String key, List<T> list, Class<T> itemType,
                                    Class<?> unused1, Class<?> unused2) {
        if (json == null || list == null) {
            return;
        }
        JSONArray array = json.optJSONArray(key);
        if (array == null) {
            return;
        }
        list.clear();
        for (int i = 0; i < array.length(); i++) {
            Object value = array.opt(i);
            if (itemType == String.class && value != null && value != JSONObject.NULL) {
                list.add((T) String.valueOf(value));
            } else if (itemType == Integer.class && value instanceof Number) {
                list.add((T) Integer.valueOf(((Number) value).intValue()));
            } else if (itemType == Long.class && value instanceof Number) {
                list.add((T) Long.valueOf(((Number) value).longValue()));
            } else if (itemType == Double.class && value instanceof Number) {
                list.add((T) Double.valueOf(((Number) value).doubleValue()));
            } else if (itemType.isInstance(value)) {
                list.add((T) value);
            }
        }
    }

    /**
     * A null json is ignored; a null value removes the key.
     */
    public static void put(JSONObject json, String key, Object value) {
        if (json == null || key == null) {
            return;
        }
        try {
            json.put(key, value);
        } catch (JSONException e) {
        }
    }

    public static void putList(JSONObject json, String key, List<?> list) {
        if (list == null) {
            return;
        }
        put(json, key, new JSONArray(list));
    }

    /**
     * Registers a registry whose bound config objects receive the remote config.
     */
    public static void register(ServiceLocator registry) {
        ConfigLoader.register(registry);
    }
}
