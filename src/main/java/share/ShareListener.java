package share;

import com.zenvalor.lib.base.dialogs.ShareForm;

/** Told how a share ended. */
public interface ShareListener {
    /** Told the platform picked, before the share goes out. */
    default void onStartT(ShareForm type) {
    }

    default void onSucceed(ShareForm platform) {
    }

    default void onCancel(ShareForm platform) {
    }

    default void onError(ShareForm platform, Throwable t) {
    }
}
