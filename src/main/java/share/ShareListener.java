package share;

import com.zenvalor.lib.base.dialogs.ShareForm;

/** Told how a share ended. */
public interface ShareListener {
    void onSucceed(ShareForm platform);

    void onCancel(ShareForm platform);

    default void onError(ShareForm platform, Throwable t) {
    }
}
