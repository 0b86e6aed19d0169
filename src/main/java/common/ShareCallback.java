/*
 * Callbacks for how one share turned out, per share form. onStart is optional and does nothing
 * unless overridden.
 */
package common;

import com.zenvalor.lib.base.dialogs.ShareForm;

/** Hears how a share went. */
public interface ShareCallback {

    void onCancel(ShareForm platform);

    void onError(ShareForm platform, Throwable t);

    void onSucceed(ShareForm platform);

    default void onStart(ShareForm form) {
    }
}
