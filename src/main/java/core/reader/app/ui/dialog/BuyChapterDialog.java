/*
 * A scale-animated dialog with one button, which posts a purchase of the single chapter set by
 * setData for that user through BookChaptersPcApi. When a response succeeds, the server's message
 * is toasted. Only result code 0 closes the dialog and notifies the OnBuyListener. setData must
 * run before the tap, since buy reads userId and sectionId when it is called.
 */
package core.reader.app.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.zenvalor.lib.base.BaseDialog;
import com.zenvalor.lib.http.model.HttpData;
import com.zenvalor.read.http.api.BookChaptersPcApi;

import java.util.Collections;

import anim.AnimStyles;
import toast.ToastUtils;

/** Buys the chapter being read with the user's coupons; the listener hears of a purchase that went through. */
public final class BuyChapterDialog {

    /**
     * Called only after the server answers the purchase with code 0.
     */
    public interface OnBuyListener {
        void onBuy();
    }

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private int userId;
        private String sectionId;
        private OnBuyListener listener;

        public Builder(Context context) {
            super(context);
            TextView buy = new TextView(context);
            int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
            buy.setPadding(padding, padding, padding, padding);
            buy.setGravity(Gravity.CENTER);
            buy.setBackgroundColor(0xFFFFFFFF);
            buy.setTextColor(0xFFE8554E);
            buy.setText("用书券购买本章");
            buy.setOnClickListener(v -> buy());
            setContentView(buy);
            setAnimStyle(AnimStyles.SCALE);
        }

        public Builder setData(int userId, String sectionId) {
            this.userId = userId;
            this.sectionId = sectionId;
            return this;
        }

        /**
         * Returns void, unlike setData, so it cannot be chained.
         */
        public void setOnBuyListener(OnBuyListener listener) {
            this.listener = listener;
        }

        private void buy() {
            // getActivity is cast to LifecycleOwner to bind the request to the host's lifecycle. A
            // host that is not a LifecycleOwner throws ClassCastException.
            EasyHttp.post((LifecycleOwner) getActivity())
                    .api(new BookChaptersPcApi().setUserId(userId).setChapterIds(Collections.singletonList(sectionId)))
                    .request(new HttpCallback<HttpData<Void>>((OnHttpListener) null) {
                        @Override
                        public void onSucceed(HttpData<Void> data) {
                            ToastUtils.show(data.getMessage());
                            // Code 0 means the purchase was accepted. Any other code leaves the
                            // dialog open after the toast.
                            if (data.getCode() == 0) {
                                dismiss();
                                if (listener != null) {
                                    listener.onBuy();
                                }
                            }
                        }
                    });
        }
    }
}
