/*
 * Callback for ad start, ad close and VIP dialog dismissal; the last two carry a source code.
 */
package app.ui.status;

public interface VipAdListener {

    /**
     * 开始观看广告
     */
    void onWatch();

    /**
     * 关闭广告
     */
    void onCloseAd(int from);

    /**
     * 点击关闭vip窗口
     */
    void onDismissVipDialog(int from);

}
