package net;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.zenvalor.base.info.UserInfo;
import com.zenvalor.lib.http.model.HttpData;
import com.zenvalor.lib.http.model.IHttpListener;
import com.zenvalor.lib.http.model.http.HttpApi;
import com.zenvalor.read.bean.ChannelBookBean;
import com.zenvalor.read.bean.QueryRewardTaskBean;

import api.UserApi;
import app.api.ApiEndpoints;
import app.user.UserSession;
import device.DeviceInfo;

/**
 * Start-up requests shared by the splash and home screens: the install's channel attribution
 * (sent with the device's OAID) and the once-a-version user info sync.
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

    public static void syncUserInfo(IHttpListener<HttpData<UserInfo>> listener) {
        UserApi.refreshUserInfo(listener);
    }

    public static void onVersionChanged(Object lifecycle) {
        UserApi.refreshUserInfo(null);
    }

    /** Whether the welfare tab has a reward waiting, with the hint to show over its tab. */
    public static void getRewardTask(LifecycleOwner lifecycle, String userId,
                                     IHttpListener<HttpData<QueryRewardTaskBean>> listener) {
        HttpApi.with(lifecycle)
                .api(ApiEndpoints.QUERY_REWARD_TASK)
                .param("userId", userId)
                .request(listener);
    }
}
