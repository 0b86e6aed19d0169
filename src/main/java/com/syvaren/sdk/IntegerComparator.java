/*
 * Orders Integer objects ascending by returning their difference, e.g. 3 and 5 give -2.
 */
package com.syvaren.sdk;

import java.util.Comparator;

public class IntegerComparator implements Comparator {

    public IntegerComparator(WaterfallLoader loader) {}

    @Override
    public int compare(Object o1, Object o2) {
        Integer first = (Integer) o1;
        Integer last = (Integer) o2;
        return first-last;
    }
}
