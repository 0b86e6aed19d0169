package request;

import androidx.lifecycle.LifecycleOwner;

import com.zenvalor.lib.http.model.HttpData;
import com.zenvalor.lib.http.model.IHttpListener;
import com.zenvalor.lib.http.model.http.HttpApi;
import com.zenvalor.read.bean.VoExChangeInfo;

import app.api.ApiEndpoints;

/** The gold exchange page's requests: its products, the user's gold, and the exchange itself. */
public final class HttpHelper {

    private HttpHelper() {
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
