/*
 * Sets up the SDK's shared singletons at startup and hands out ad factories. init records version
 * and boot/update marks in ConfigHelper, then wires the request and settings services into
 * AdManager. It reloads the bidding cache from SharedPreferences and initializes activity tracking
 * and downloads. It then installs the HTTP config and runs the channel step only when a channel is
 * set.
 */
package com.syvaren.sdk;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.syvaren.sdk.client.ConfigHelper;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 主入口，SDK入口在这里面，初始化和创建工厂类
 * 参考用法 {@link AdFactory}
 */
@Keep
public class AdSdk {

    /**
     * <h3>初始化AdSdk</h3>
     * <p>
     * <pre>
     *     1.记录版本号、启动标识和更新标识
     *     2.设置广告请求组件
     *     3.读取本地缓存
     *     4.初始化各组件
     *     5.设置网络请求配置
     *     6.渠道不为空时执行拉活
     * </pre>
     * </p>
     *
     * @param context 上下文
     */
    public static void init(Context context) {
        // A null context fails fast here; getApplicationContext below would otherwise throw a less
        // clear error.
        if (context == null) {
            throw new IllegalArgumentException("Context must not be null !");
        }
        ConfigHelper.V_CODE = 2256;
        ConfigHelper.V_NAME = "2.2.5-6";
        ConfigHelper.getInstance().setBootMark(SdkUtils.getBootId());
        ConfigHelper.getInstance().setUpdateMark(SdkUtils.getDataDirTimestamp());
        AdManager adManager = AdManager.Holder.INSTANCE;
        adManager.adSource = new AdRequester();
        adManager.adSettings = new HttpService();
        Context applicationContext = context.getApplicationContext();
        BiddingManager biddingManager = BiddingManager.Holder.INSTANCE;
        // Mode 0 is MODE_PRIVATE; every stored entry is copied into the in-memory cache so earlier
        // bidding data is usable at once.
        biddingManager.preferences = applicationContext.getSharedPreferences("pij_cache", 0);
        Map all = biddingManager.getPreferences().getAll();
        if (all != null) {
            biddingManager.cache.putAll(all);
        }
        ActivityTracker.init(context);
        DownloadManager2.init(context);
        HttpConfig.Builder builder = new HttpConfig.Builder(null);
        builder.interceptors.add(new RetryInterceptor(3));
        builder.interceptors.add(new RedirectInterceptor());
        TimeUnit unit = TimeUnit.SECONDS;
        // Connect timeout is 30 seconds and read timeout 60 seconds, on top of three retries and
        // redirect handling.
        SdkUtils.setConfig(builder.connectTimeout(30, unit).readTimeout(60, unit).build());
        // TextUtils.isEmpty treats null as empty, so the step runs only for a non-empty channel.
        if (!TextUtils.isEmpty(ConfigHelper.CHANNEL)) {
            new ConfigLoader().handlePullAlive();
        }
    }

    /**
     * 创建ad工厂类
     *
     * @return Ad工厂类
     */
    public static AdFactory createFactory() {
        // Each call builds a new factory; none is shared.
        return new AdFactoryImpl();
    }
}
