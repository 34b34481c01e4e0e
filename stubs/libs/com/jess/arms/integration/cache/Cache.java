// Stand-in for MVPArms (com.jess.arms, not served): the extras store of AppComponent.extras(),
// a plain key/value map shared across the app.
package com.jess.arms.integration.cache;

import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class Cache<K, V> {
    private final Map<K, V> mMap = new HashMap<>();

    @Nullable
    public synchronized V get(K key) {
        return mMap.get(key);
    }

    /** Stores the value and returns the one it replaced, or null. */
    @Nullable
    public synchronized V put(K key, V value) {
        return mMap.put(key, value);
    }
}
