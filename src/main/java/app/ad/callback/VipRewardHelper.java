/*
 * Static hooks for reward start, gold reward, VIP purchase and reward end, each taking a
 * VipRewardListener; all four bodies are empty and never call the listener.
 */
package app.ad.callback;

import com.zenvalor.module.pexin.bean.VipExpenses;

public final class VipRewardHelper {

    public static void notifyRewardStart(VipRewardListener listener) {
    }

    public static void notifyGoldReward(VipRewardListener listener, int delta) {
    }

    public static void notifyVipPurchase(VipRewardListener listener, VipExpenses expenses) {
    }

    public static void notifyRewardEnd(VipRewardListener listener) {
    }
}
