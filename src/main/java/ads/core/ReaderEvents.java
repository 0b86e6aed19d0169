/*
 * Offers static entry points for reading events such as start, progress, chapter changes, VIP
 * purchases and destroy, each taking a ReaderManager.ReadingStatusListener. Every method body here
 * is empty, so any call, in any order, has no effect and keeps no state.
 */
package ads.core;

import androidx.activity.ComponentActivity;

import com.zenvalor.module.pexin.bean.VipExpenses;
import com.zenvalor.module.pexin.function.ReaderManager;

public final class ReaderEvents  {
    public static void onStart(ReaderManager.ReadingStatusListener listener) {
    }

    public static void onResume(ReaderManager.ReadingStatusListener listener){
    }
    public static void onStop(ReaderManager.ReadingStatusListener listener) {
    }

    public static void onProgress(ReaderManager.ReadingStatusListener listener, int progress) {
    }

    /**
     * Keeps no reference to the activity or the listener, so binding ties nothing to the
     * activity's lifetime.
     */
    public static void bindActivity(ReaderManager.ReadingStatusListener listener, ComponentActivity activity) {
    }

    public static void onChapterChanged(ReaderManager.ReadingStatusListener listener, int chapterIndex, boolean isVip) {
    }

    public static void onVipPurchase(ReaderManager.ReadingStatusListener listener, VipExpenses expenses) {
    }

    public static void onDestroy(ReaderManager.ReadingStatusListener listener) {
    }
}
