package net;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.zenvalor.base.info.UserInfo;
import com.zenvalor.lib.http.model.HttpData;
import com.zenvalor.lib.http.model.IHttpListener;
import com.zenvalor.lib.http.model.http.HttpApi;
import com.zenvalor.read.bean.ChannelBookBean;
import com.zenvalor.read.bean.FeedBackReadBean;
import com.zenvalor.read.bean.MinMoneyBean;
import com.zenvalor.read.bean.MineBookFriend;
import com.zenvalor.read.bean.MsgBean;
import com.zenvalor.read.bean.MsgCountBean;
import com.zenvalor.read.bean.QueryRewardTaskBean;
import com.zenvalor.read.bean.VoExChangeInfo;

import api.UserApi;
import app.api.ApiEndpoints;
import app.user.UserSession;
import device.DeviceInfo;

import java.util.List;

/**
 * Start-up requests shared by the splash and home screens: the install's channel attribution
 * (sent with the device's OAID) and the once-a-version user info sync; and the profile page's
 * counts: unread messages, unread feedback replies and the lowest VIP price; and the feedback thread.
 */
public final class HttpHelper {

    private HttpHelper() {
    }

    public static void requestChannel(int type, IHttpListener<HttpData<ChannelBookBean>> listener) {
        HttpApi.with(ApplicationLifecycle.getInstance())
                .api(ApiEndpoints.URL_PUT_OAID)
                .param("type", type)
                .param("oaid", UserSession.getInstance().getOaid())
                .param("channelName", DeviceInfo.getChannelName())
                .request(listener);
    }

    public static void getChannelBook(int type, IHttpListener<HttpData<ChannelBookBean>> listener) {
        requestChannel(type, listener);
    }

    public static void syncUserInfo(IHttpListener<? super HttpData<UserInfo>> listener) {
        UserApi.refreshUserInfo(listener);
    }

    public static void onVersionChanged(Object lifecycle) {
        UserApi.refreshUserInfo(null);
    }

    /** The user's unread message counts, of the given message type (0: all). */
    public static void getMessageCount(int type, LifecycleOwner owner, IHttpListener<HttpData<MsgCountBean>> listener) {
        HttpApi.with(owner)
                .api(ApiEndpoints.MESSAGE_MSG_COUNT_API)
                .param("userId", UserSession.getInstance().getUserId())
                .param("type", type)
                .request(listener);
    }

    /** The lowest VIP price, shown on the profile page's VIP button. */
    public static void getMinMoney(LifecycleOwner owner, IHttpListener<HttpData<MinMoneyBean>> listener) {
        HttpApi.with(owner)
                .api(ApiEndpoints.MIN_PRODUCT_MOMEY_API)
                .request(listener);
    }

    /**
     * The user's feedback replies not yet read (the feedback red dot). The caller passes a lambda,
     * which carries no response type, so the answer is parsed through a typed listener here.
     */
    public static void requestWith(LifecycleOwner owner, IHttpListener<HttpData<FeedBackReadBean>> listener) {
        HttpApi.with(owner)
                .api(ApiEndpoints.FEED_BACK_COUNT)
                .param("userId", UserSession.getInstance().getUserId())
                .request(new IHttpListener<HttpData<FeedBackReadBean>>() {
                    @Override
                    public void onSucceed(HttpData<FeedBackReadBean> result) {
                        listener.onSucceed(result);
                    }

                    @Override
                    public void onFail(Exception e) {
                        listener.onFail(e);
                    }
                });
    }

    /** One page of the feedback thread that starts at the record id: the user's messages and the replies, oldest first. */
    public static void getFeedbackMessages(int id, int page, LifecycleOwner owner,
                                           IHttpListener<HttpData<List<MsgBean>>> listener) {
        HttpApi.with(owner)
                .api(ApiEndpoints.FEEDBACKRECORD_DETAIL_API)
                .param("id", id)
                .param("page", page)
                .param("limit", 20)
                .request(listener);
    }

    /** Marks the thread's replies read, which clears the feedback red dot. */
    public static void markFeedbackRead(int id, LifecycleOwner owner, IHttpListener<HttpData<Void>> listener) {
        HttpApi.with(owner)
                .api(ApiEndpoints.FEED_BACK_READ)
                .param("id", id)
                .request(listener);
    }

    /** Whether the welfare tab has a reward waiting, with the hint to show over its tab. */
    public static void getRewardTask(LifecycleOwner lifecycle, String userId,
                                     IHttpListener<HttpData<QueryRewardTaskBean>> listener) {
        HttpApi.with(lifecycle)
                .api(ApiEndpoints.QUERY_REWARD_TASK)
                .param("userId", userId)
                .request(listener);
    }

    /** The book-friend topics shown on the profile page's banner. */
    public static void request(IHttpListener<HttpData<List<MineBookFriend>>> listener) {
        HttpApi.with(ApplicationLifecycle.getInstance())
                .api(ApiEndpoints.URL_MINE_BOOK_FRIEND)
                .request(listener);
    }

    /** A list at the path (its query included); the listener's type says what it holds. */
    public static void get(String path, LifecycleOwner owner, IHttpListener<?> listener) {
        HttpApi.get(owner).api(path).request(listener);
    }

    /**
     * The user's gold and the membership days it would buy. The caller passes a lambda, which
     * carries no response type, so the answer is parsed through a typed listener here.
     */
    public static void getExchangeInfo(String userId, LifecycleOwner owner,
                                       IHttpListener<HttpData<VoExChangeInfo>> listener) {
        HttpApi.get(owner).api(ApiEndpoints.URL_WELFARE_EX_CHANGE_INFO)
                .param("userId", userId)
                .request(new IHttpListener<HttpData<VoExChangeInfo>>() {
                    @Override
                    public void onSucceed(HttpData<VoExChangeInfo> data) {
                        listener.onSucceed(data);
                    }

                    @Override
                    public void onFail(Exception e) {
                        listener.onFail(e);
                    }
                });
    }

    /** Exchanges the user's gold for the product; a nonzero code says why it was refused. */
    public static void exchange(String productId, String userId, LifecycleOwner owner,
                                IHttpListener<HttpData<Object>> listener) {
        HttpApi.post(owner).api(ApiEndpoints.URL_EXCHANGE_BOOK_VIP)
                .param("id", productId)
                .param("userId", userId)
                .request(listener);
    }
}
