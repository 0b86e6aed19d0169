/*
 * On a successful HTTP response, casts the result to HttpData and passes it, with the stored
 * RoundTextView, to PushBookDialog's remove-success handler.
 */
package app.dialog;

import com.zenvalor.base.widget.view.RoundTextView;
import com.zenvalor.lib.http.model.HttpData;
import com.zenvalor.lib.http.model.IHttpListener;

public final class RoundTextUpdater implements IHttpListener {

    // 声明成员变量
    public final RoundTextView view;

    public RoundTextUpdater(RoundTextView view) {
        this.view = view;
    }

    @Override
    public final void onSucceed(Object data) {
        PushBookDialogs.PushBookDialog.onRemoveSucceed(view, (HttpData) data);
    }
}
