/*
 * Configures the shared HTTP client and the headers it sends. initNetwork builds an HTTP/1.1-only
 * OkHttpClient, points it at a fixed server, and installs an interceptor. For each request sent
 * through the configured library, the interceptor adds device, user and build headers, then signs
 * the final URL into a "sign" header. Four lazily filled string fields cache some of those header
 * values. A default-network callback clears the cached connectivity value so the next request
 * reads it again, and shows an error toast when the network is lost while a resumed activity is on
 * top.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.zenvalor.lib.http.model.RequestHandler;
import com.zenvalor.read.http.model.RequestServer;
import com.zenvalor.read.app.AppApplication;
import com.syvaren.sdk.client.ConfigHelper;

import io.legado.app.R;

import java.util.Collections;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import com.hjq.http.EasyConfig;

import com.hjq.http.config.IRequestInterceptor;

import com.hjq.http.request.HttpRequest;

import com.hjq.http.model.HttpHeaders;
import com.hjq.http.model.HttpParams;

import app.user.AppActivityHolder;
import app.user.UserSession;

import sign.SignUtils;

import app.config.AppBuildInfo;

import util.StringUtils;

import device.DeviceInfo;

import toast.ToastUtils;

/**
 * Reached through getInstance; every cached field starts empty and is filled by its getter on
 * first use.
 */
public class ApiClientConfig {
    /**
     * Holds the Wi-Fi flag as "true" or "false" text for the isWifi header; the network callback
     * empties it so it is read again.
     */
    public String deviceId = "";
    public String appKey = "";
    public String uniqueId = "";
    public String appSecret = "";

    /**
     * The JVM creates INSTANCE when this holder class is first initialized, which happens on the
     * first getInstance call.
     */
    public static class InstanceHolder {
        public final static ApiClientConfig INSTANCE = new ApiClientConfig();

        public static ApiClientConfig getInstance() {
            return INSTANCE;
        }
    }

    public static ApiClientConfig getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Fills on first call from the build's version code (for example 123 becomes "123"), sent as
     * the versionCode header.
     */
    public final String getUniqueId() {
        if (TextUtils.isEmpty(uniqueId)) {
            uniqueId = String.valueOf(AppBuildInfo.getVersionCode());
        }
        return uniqueId;
    }

    /**
     * Reads the current Wi-Fi state only while the cache is empty, which happens on first use and
     * after each default-network change or loss.
     */
    public final String getDeviceId() {

        if (TextUtils.isEmpty(deviceId)) {
            deviceId = String.valueOf(DeviceInfo.isWifi());
        }
        return deviceId;
    }

    /**
     * Caches the application id, sent as the appId header.
     */
    public final String getAppKey() {
        if (TextUtils.isEmpty(appKey)) {
            appKey = AppBuildInfo.getApplicationId();
        }
        return appKey;
    }

    /**
     * Caches the version name, sent as the versionName header.
     */
    public final String getAppSecret() {
        if (TextUtils.isEmpty(appSecret)) {
            appSecret = AppBuildInfo.getVersionName();
        }
        return appSecret;
    }

    public void initNetwork(Application application) {
        // Limiting protocols to HTTP/1.1 keeps every connection of this client off HTTP/2.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                .build();
        RequestServer requestServer = new RequestServer("https://api.example/");
        EasyConfig create = EasyConfig
                .with(okHttpClient);
        // Request logging is turned on only for debug builds.
        create.setLogEnabled(AppBuildInfo.isDebugBuild());
        create.setServer(requestServer);
        //创建请求处理对象
        create.setHandler(new RequestHandler(application));
        // A retry count of 0 means a failed request is reported at once rather than sent again.
        create.setRetryCount(0);
        create.setInterceptor(new IRequestInterceptor() {
            @Override
            public void interceptArguments(@NonNull HttpRequest<?> client, @NonNull HttpParams params, @NonNull HttpHeaders headers) {
                // productType goes out both as a request parameter and as a header.
                params.put("productType", 2);
                headers.put("imei", DeviceInfo.getImei(AppApplication.instance));
                // The deviceId header carries the same IMEI value as the imei header.
                headers.put("deviceId", DeviceInfo.getImei(AppApplication.instance));
                headers.put("mac", DeviceInfo.getMacAddress(AppApplication.instance));
                headers.put("productType", "2");
                headers.put("p", "1");
                headers.put("oaid", UserSession.getInstance().getOaid());
                // Appending "" turns the user id into header text.
                headers.put("userId", UserSession.getInstance().getUserInfoId() + "");
                headers.put("osversion", DeviceInfo.getOsVersion());
                headers.put("brand", DeviceInfo.getBrand());
                headers.put("model", DeviceInfo.getModel());
                // isWifi, appId, versionCode and versionName come from the cached getters above,
                // so they cost a lookup only when their cache is empty.
                headers.put("isWifi", getDeviceId());
                headers.put("appId", getAppKey());
                headers.put("versionCode", getUniqueId());
                headers.put("versionName", getAppSecret());
                headers.put("channelName", DeviceInfo.getChannelName());
                headers.put("bootMark", ConfigHelper.getInstance().getBootMark());
                headers.put("updateMark", ConfigHelper.getInstance().getUpdateMark());
                headers.put("tokenV2",UserSession.getInstance().getToken());
            }

            @Override
            public @NonNull
            Request interceptRequest(@NonNull HttpRequest<?> client, @NonNull Request request) {
                Request.Builder requestBuilder = request.newBuilder();
                // Normalizes the full URL before signing so that the signature and the sent
                // request use the same address.
                String cleanUrl = StringUtils.normalize(request.url().toString());
                requestBuilder.url(cleanUrl);
                // The URL is read back from a built request because OkHttp parses the normalized
                // string and may re-encode it; signing this form keeps the signature matched to
                // what is actually sent.
                String cleanUrl1 = requestBuilder.build().url().toString();
                String signContent = StringUtils.getSignContent(cleanUrl1);
                String sign = SignUtils.sign(signContent);
                // header() replaces any sign header already present rather than adding a second
                // one.
                requestBuilder.header("sign", sign);

                return requestBuilder.build();
            }

            @Override
            public Response interceptResponse(HttpRequest client, Response response) {
                return IRequestInterceptor.super.interceptResponse(client, response);
            }
        });
        // Applies the configuration globally; the interceptor and handler must be set before this
        // call to take effect.
        create.into();

        ConnectivityManager manager = ContextCompat.getSystemService(application, ConnectivityManager.class);
        // registerDefaultNetworkCallback needs API 24, so on older devices the cached Wi-Fi flag
        // is never reset.
        if (manager != null&&Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
            manager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
                // A new default network may be of a different type, so the next request reads the
                // connection type again.
                @Override
                public void onAvailable(@NonNull Network network) {
                    // A new default network may differ in type, so the next request reads it again.
                    deviceId="";
                }

                @Override
                public void onLost(@NonNull Network network) {
                    try {
                        // The cache is cleared before any early return, so it resets even when no
                        // toast is shown.
                        deviceId="";
                        Activity activity = AppActivityHolder.getInstance().getTopActivity();
                        if (activity == null) {
                            return;
                        }
                        // The toast shows only when the top activity is resumed; a top activity
                        // that is not a FragmentActivity makes the cast throw, which the catch
                        // below absorbs.
                        if (((FragmentActivity)activity).getLifecycle().getCurrentState()!= Lifecycle.State.RESUMED) {
                            return;
                        }
                        ToastUtils.showToast(R.string.common_network_error);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
