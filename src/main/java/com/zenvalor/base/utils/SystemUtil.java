package com.zenvalor.base.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Formatting of counts for display. */
public final class SystemUtil {

    private static final BigDecimal TEN_THOUSAND = new BigDecimal(10000);
    private static final BigDecimal HUNDRED_MILLION = new BigDecimal(100000000);

    private SystemUtil() {
    }

    /**
     * A count as shown to readers: below 10,000 as given ("9999", "1.23"); from 10,000 in 万 and
     * from 100,000,000 in 亿, with one decimal dropped when it is zero ("1.2万", "3万", "1.5亿").
     * exact true shows the count as given. Text that is not a number is returned as it is; null
     * gives "0".
     */
    public static String formatCount(String count, Boolean exact) {
        if (count == null) {
            return "0";
        }
        BigDecimal value;
        try {
            value = new BigDecimal(count.trim());
        } catch (NumberFormatException e) {
            return count;
        }
        if (Boolean.TRUE.equals(exact) || value.abs().compareTo(TEN_THOUSAND) < 0) {
            return count.trim();
        }
        if (value.abs().compareTo(HUNDRED_MILLION) < 0) {
            return scaled(value, TEN_THOUSAND) + "万";
        }
        return scaled(value, HUNDRED_MILLION) + "亿";
    }

    private static String scaled(BigDecimal value, BigDecimal unit) {
        BigDecimal result = value.divide(unit, 1, RoundingMode.DOWN).stripTrailingZeros();
        return result.toPlainString();
    }
}
