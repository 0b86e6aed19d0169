/*
 * Wraps a cached value with a key, a weight, a priority and an optional expiry time, and offers
 * static helpers that scan a List<Object> of such items. validKeys gathers the keys of unexpired
 * items, and selectBest picks one unexpired item by weight. An expireAt of zero or less means the
 * item never expires.
 */
package ads.core;

import java.util.ArrayList;
import java.util.List;

public class CachedItem<T> {

    public final T value;
    public final String key;
    public final double weight;
    public final int priority;
    public final long expireAt;

    /**
     * The double parameter is the weight, and expireAt is passed as 0, so items built here never
     * expire.
     */
    public CachedItem(String key, double value, int priority, T v) {
        this(key, value, priority,0, v);
    }

    public CachedItem(String key, double weight, int priority, long expiredAt, T v) {
        this.key = key;
        this.weight = weight;
        this.priority = priority;
        this.value = v;
        this.expireAt = expiredAt;
    }

    public T getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }

    public double getWeight() {
        return weight;
    }

    public long getExpireAt() {
        return expireAt;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * Each non-null element must be a CachedItem, or the cast throws ClassCastException out of
     * this method; a null list gives an empty result.
     */
    public static List<String> validKeys(List<Object> items) {
        // 从缓存的items中获取未过期item的key
        List<String> validKeys = new ArrayList<>();
        if (items != null) {
            for (Object item : items) {
                if (item == null) {
                    continue;
                }
                CachedItem i = (CachedItem) item;
                // 跳过已过期的
                if (i.getExpireAt() > 0 && System.currentTimeMillis() > i.getExpireAt()) {
                    continue;
                }
                validKeys.add(i.getKey());
            }
        }
        return validKeys;

    }

    /**
     * Among unexpired items, each one whose weight is at least the running maximum replaces the
     * pick, so ties go to the later item. If no weight is above zero, weight stays 0 and the first
     * unexpired item is returned; any exception gives null. Example: weights 2, 5, 5 pick the
     * second 5, and weights 0, 0 pick the first.
     */
    public static <T> CachedItem<T> selectBest(List<Object> items) {
        if (items == null || items.isEmpty()) {
            return null;
        }
        // 遍历items，找到有权重的最高的item
        CachedItem item = null;
        double weight = 0;
        CachedItem weightItem = null;
        try {
            for (Object i : items) {
                if (i == null) {
                    continue;
                }
                CachedItem it = (CachedItem) i;
                // 跳过已过期的
                if (it.getExpireAt() > 0 && System.currentTimeMillis() > it.getExpireAt()) {
                    continue;
                }
                if (weight <= it.getWeight()) {
                    weight = it.getWeight();
                    weightItem = it;
                }
                if (item == null || it.getWeight() > Integer.MAX_VALUE) {
                    item = it;
                }
            }
        } catch (Exception e) {
            return null;
        }
        if (weight == 0) {
            return item;
        }
        return weightItem;
    }
}
