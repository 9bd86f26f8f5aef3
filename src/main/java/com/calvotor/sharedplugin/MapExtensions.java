package com.calvotor.sharedplugin;

import java.util.Map;

/**
 * Reimplementation of {@link java.util.Map} methods that were introduced in Java 8.
 */
public class MapExtensions {
    public static <K, V> V getOrDefault(Map<K, V> map, K key, V defaultValue) {
        V value = map.get(key);

        // The containsKey check keeps a key mapped explicitly to null returning null rather than
        // the default.
        if (value != null || map.containsKey(key))
            return value;

        return defaultValue;
    }
}
