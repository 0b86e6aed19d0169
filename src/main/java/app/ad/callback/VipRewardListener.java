/*
 * Callbacks for a reward flow: start, VIP purchase with its expense data, end, and a gold change.
 */
package app.ad.callback;

import com.zenvalor.module.pexin.bean.VipExpenses;

public interface VipRewardListener {
    void onRewardStart();
    void onVipPurchase(VipExpenses vipExpenses);
    void onRewardEnd();
    void onGoldReward(int delta);
}
