/*
 * Two static methods that take a VipAdListener; closeAd also takes an int source code.
 */
package app.ui.status;

public final class AdDialogHelper {

    public static void watchAd(VipAdListener mVipAdListener) {
    }

    public static void closeAd(VipAdListener mVipAdListener, int from) {
    }
}
