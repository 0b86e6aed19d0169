/*
 * Keeps a running revenue total in memory and in PrefsManager under Revenue_total, loaded when the
 * singleton is built. addRevenue adds positive amounts and saves the new total; both it and
 * getTotalRevenue report the total divided by 1000, rounded half-up to five decimals.
 */
package ads.core;

import java.math.BigDecimal;
import java.math.RoundingMode;

import util.PrefsManager;

public class RevenueTracker {
    public static final String REVENUE_KEY_PREFIX = "Revenue_";
    public float cachedTotal = 0.0F;
    public PrefsManager store;

    public static class InstanceHolder {
        public static final RevenueTracker INSTANCE = new RevenueTracker();

        public static RevenueTracker getInstance() {
            return RevenueTracker.InstanceHolder.INSTANCE;
        }
    }

    public RevenueTracker() {
        try {
            this.store = PrefsManager.getInstance();
            this.cachedTotal = this.store.getFloat("Revenue_total", 0.0F);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    public static RevenueTracker getInstance() {
        return RevenueTracker.InstanceHolder.getInstance();
    }

    /**
     * A non-positive cached total makes this reread storage, which also covers a constructor that
     * failed before loading. Example: total 1234.5 gives the string 1.23450, parsed to about
     * 1.2345f.
     */
    public static float getTotalRevenue() {
        float total = getInstance().cachedTotal;
        if (total <= 0.0F) {
            if (getInstance().store != null) {
                total = getInstance().store.getFloat("Revenue_total", total);
            }

            getInstance().cachedTotal = total;
        }

        float revenue = 0.0F;

        try {
            revenue = Float.parseFloat(BigDecimal.valueOf(total).divide(BigDecimal.valueOf(1000L), 5, RoundingMode.HALF_UP).toString());
        } catch (Throwable e) {
            revenue = total / 1000.0F;
        }

        return revenue;
    }

    /**
     * Zero, negative or NaN amounts leave the total as it is but still return it; the string keeps
     * trailing zeros, e.g. 1.23450.
     */
    public static String addRevenue(double curRevenue) {
        float total = getInstance().cachedTotal;
        if (curRevenue > 0.0D) {
            total = (float) (total + curRevenue);
            getInstance().cachedTotal = total;
            if (getInstance().store != null) {
                getInstance().store.putFloat("Revenue_total", total);
            }
        }

        return BigDecimal.valueOf(total).divide(BigDecimal.valueOf(1000L), 5, RoundingMode.HALF_UP).toString();
    }
}
