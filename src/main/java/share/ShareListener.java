package share;

import com.zenvalor.lib.base.dialogs.ShareForm;

/** Told which platform the user picked in the share dialog. */
public interface ShareListener {

    void onStartT(ShareForm type);
}
