package request;

import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.zenvalor.lib.http.model.HttpData;
import com.zenvalor.lib.http.model.http.HttpApi;

import org.greenrobot.eventbus.EventBus;

import callback.HttpCallback;
import event.MessageEvent;

/** Requests the coupon page makes outside a screen's lifecycle. */
public final class CommentRequestUtil {

    /** The coupon lists reload on this event. */
    public static final int EVENT_COUPON_USED = 27;

    private CommentRequestUtil() {
    }

    /**
     * Uses the coupon (on the book given, for a coupon that needs one); once the server has taken
     * it the coupon lists reload, and the callback, if any, gets the answer.
     */
    public static void useCoupon(int couponId, String bookId, HttpCallback<HttpData<Object>> callback) {
        HttpApi.post(ApplicationLifecycle.getInstance()).api("user/coupon/toUse")
                .param("id", couponId)
                .param("bookId", bookId)
                .request(new HttpCallback<HttpData<Object>>() {
                    @Override
                    public void onSucceed(HttpData<Object> data) {
                        if (data != null && data.isSuccess()) {
                            EventBus.getDefault().post(new MessageEvent(EVENT_COUPON_USED));
                        }
                        if (callback != null) {
                            callback.onSucceed(data);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        if (callback != null) {
                            callback.onFail(e);
                        }
                    }
                });
    }
}
