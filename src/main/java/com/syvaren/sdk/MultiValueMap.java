/*
 * Wraps a caller-supplied map from each key to a list of values, and exposes its entries as the
 * map's live entry-set view.
 */
package com.syvaren.sdk;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class MultiValueMap<K, V> {
    public final Map<K, List<V>> map;

    public MultiValueMap(Map<K, List<V>> map) {
        this.map = map;
    }

    public Set<Map.Entry<K, List<V>>> getEntries() {
        return map.entrySet();
    }

    public void put(K key, V value) {
        throw null;
    }
}
