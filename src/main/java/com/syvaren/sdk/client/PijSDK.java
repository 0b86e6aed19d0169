package com.syvaren.sdk.client;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.syvaren.sdk.AdLoaderManager;
import com.syvaren.sdk.SdkUtils;
import com.syvaren.sdk.StringHelper;

import java.util.concurrent.Executor;

@Keep
public class PijSDK {
    /**
     * 获取 SDK 内部版本号
     *
     * @return sdk 内部版本
     */
    public static int getSDKVersionCode() {
        return ConfigHelper.V_CODE;
    }

    /**
     * SDK 初始化统一入口
     *
     * @param context Context实例
     * @param config  PijConfig
     * @throws IllegalArgumentException 如果传入的context实例为null，或者config为null或其token为空，则抛出错误
     */
    public static void init(Context context, PijConfig config) {
        // The context is checked before the config, so a call with both missing reports the
        // context error.
        if (context == null) {
            throw new IllegalArgumentException("Context must not be null!");
        }

        // An empty token is rejected just like a null config. Only after both checks pass is the
        // reflective init call made.
        if (config == null || TextUtils.isEmpty(config.getToken())) {
            throw new IllegalArgumentException("Token must not be empty!");
        }

        // Invokes the static method "i" of class PKG + ".a" via reflection
        SdkUtils.invokeMethodWithArgs(StringHelper.appendTwo(new StringBuilder(), ConfigHelper.PKG, ".a"), null, "i", new Class[]{Context.class}, context);
    }

    /**
     * 设置自定义执行器
     */
    public static void setADLoaderExecutor(Executor executor) {
        // Replaces the executor on the shared AdLoaderManager for all later loads.
        AdLoaderManager.getInstance().setExecutor(executor);
    }

    /**
     * 设置渠道号
     */
    public static void setChannel(String channel) {
        // Written directly to a static field with no check, so null or empty values are stored as
        // given.
        ConfigHelper.CHANNEL = channel;
    }
}
