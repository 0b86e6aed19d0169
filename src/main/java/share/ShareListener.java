package share;

import com.zenvalor.lib.base.dialogs.ShareForm;

/** Told when a share starts and how it ended. */
public interface ShareListener {
    default void onStartT(ShareForm platform) {
    }

    default void onSucceed(ShareForm platform) {
    }

    default void onCancel(ShareForm platform) {
    }

    default void onError(ShareForm platform, Throwable t) {
    }
}
