/*
 * Stores and reads app settings in Android SharedPreferences without the caller passing a Context,
 * since every access opens the named file in private mode through the application object from
 * App.getApp(). getInstance keeps one wrapper per file name in a static map, and a wrapper holds
 * only that name. Methods without a fileName use the wrapper's own file, while the fileName
 * overloads use the given file instead. Writes go through apply, so they are visible to reads at
 * once and reach disk later.
 */
package com.aldemex.club.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.aldemex.club.app.App;

import java.util.HashMap;
import java.util.Map;

/**
 * SharedPreferences helper. Each instance works on one preferences file; the overloads that take
 * a file name work on that file instead.
 */
public class SPUtils {

    /**
     * File used by the no-argument getInstance().
     */
    private static final String DEFAULT_NAME = "club_data";
    /**
     * Only touched inside the synchronized getInstance(String). Entries are never removed, so the
     * map holds one wrapper per distinct name ever asked for.
     */
    private static final Map<String, SPUtils> INSTANCES = new HashMap<>();

    private final String name;

    private SPUtils(String name) {
        this.name = name;
    }

    public static SPUtils getInstance() {
        return getInstance(DEFAULT_NAME);
    }

    /**
     * Synchronized so two threads asking for the same new name get one shared object rather than
     * two.
     */
    public static synchronized SPUtils getInstance(String name) {
        SPUtils spUtils = INSTANCES.get(name);
        if (spUtils == null) {
            spUtils = new SPUtils(name);
            INSTANCES.put(name, spUtils);
        }
        return spUtils;
    }

    public void put(String key, Object value) {
        put(key, value, name);
    }

    /**
     * Stores String, Integer, Long, Float and Boolean as they are; any other value as its text.
     * A null value removes the key.
     */
    public void put(String key, Object value, String fileName) {
        // A fresh editor per call; nothing is stored until apply below.
        SharedPreferences.Editor editor = prefs(fileName).edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // For example a Double 1.5 is stored as "1.5", which get returns only when asked with
            // a String or null default.
            editor.putString(key, value.toString());
        }
        // apply reports no failure; the in-memory value changes immediately and the disk write
        // happens in the background.
        editor.apply();
    }

    public Object get(String key, Object defaultValue) {
        return get(key, defaultValue, name);
    }

    /**
     * Reads the key with the type of defaultValue, e.g. get("first", false) gives a Boolean. A
     * null default reads a String.
     */
    public Object get(String key, Object defaultValue, String fileName) {
        SharedPreferences sp = prefs(fileName);
        // The default's type picks the getter. If the key holds another type, the
        // SharedPreferences getter throws ClassCastException.
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        }
        // Any other default, for example a Double 2.0, is passed as the text "2.0" and the key is
        // read as a String.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public String getString(String key) {
        // Gives "" rather than null for a missing key.
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return prefs(name).getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return prefs(name).getInt(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs(name).getBoolean(key, defaultValue);
    }

    public boolean contains(String key) {
        return contains(key, name);
    }

    public boolean contains(String key, String fileName) {
        return prefs(fileName).contains(key);
    }

    public void clear() {
        clear(name);
    }

    public void clear(String fileName) {
        // Removes every key in the file, including ones not written through this class.
        prefs(fileName).edit().clear().apply();
    }

    private static SharedPreferences prefs(String fileName) {
        // Opened on each call rather than cached here; the framework hands back the same
        // SharedPreferences object for a given name within the process.
        return App.getApp().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }
}
