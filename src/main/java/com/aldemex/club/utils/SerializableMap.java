package com.aldemex.club.utils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Carries a string map through a Bundle as one Serializable extra.
 */
public class SerializableMap implements Serializable {

    private static final long serialVersionUID = 1L;

    private final HashMap<String, String> map;

    public SerializableMap(Map<String, String> map) {
        // Copied into a HashMap, which is itself Serializable whatever map was passed in.
        this.map = map == null ? new HashMap<String, String>() : new HashMap<>(map);
    }

    public Map<String, String> getMap() {
        return map;
    }
}
