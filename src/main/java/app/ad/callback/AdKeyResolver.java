/*
 * Contract for picking one key from a concurrent result map and ranking keys.
 */
package app.ad.callback;

import java.util.concurrent.ConcurrentMap;

public interface AdKeyResolver<T, V> {
    T pickKey(ConcurrentMap<T, V> keyResultMap);
    Integer priorityOf(T key);
}
