/*
 * A callback that receives a BaseDialog together with the string result reported for it.
 */
package app.message;

import com.zenvalor.lib.base.BaseDialog;

public interface DialogResultListener {
    void onResult(BaseDialog dialog, String result);
}
