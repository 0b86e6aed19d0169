/*
 * Orders keys by natural String order; any key that is not a String throws ClassCastException.
 */
package com.syvaren.sdk;

import java.util.Comparator;

public class StringComparator implements Comparator {
    @Override
    public int compare(Object key1, Object key2) {
        return ((String) key1).compareTo((String) key2);
    }
}
