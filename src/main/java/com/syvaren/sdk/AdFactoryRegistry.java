/*
 * Maps an integer ad style to an AdFactory and prepares the classes behind those factories.
 * getFactory checks a SparseArray cache first; on a miss it either constructs ApiAdFactory
 * directly for style 9 or reflectively calls a no-argument method named f on a class named by
 * ConfigHelper.PKG plus a suffix, and caches any non-null result. initFactory separately calls
 * method i on the same set of classes with a Context and the app code, but only for reports whose
 * ad style is 2, picking the class by ad type instead.
 */
package com.syvaren.sdk;

import android.content.Context;
import android.util.SparseArray;

import com.syvaren.sdk.api.ApiAdFactory;
import com.syvaren.sdk.client.ConfigHelper;

/**
 * 按类型加载并缓存广告工厂
 *
 */
public class AdFactoryRegistry {
    /**
     * Keyed by ad style; only non-null factories are stored, so a style whose lookup returned null
     * is looked up again on every call.
     */
    public final SparseArray<AdFactory> factories = new SparseArray<AdFactory>();

    /**
     * 根据广告类型获取工厂类
     *
     * @param adStyle 广告类型
     * @return 工厂类
     */
    public AdFactory getFactory(int adStyle) {
        // A cache hit returns at once, so the reflective lookup runs at most once for each style
        // that succeeds.
        AdFactory factory = factories.get(adStyle);
        if (factory != null) {
            return factory;
        }
        switch (adStyle) {
            case 1:
                // Each reflective case passes null as the target and casts the returned value to
                // AdFactory; a non-null result of another type makes this cast throw
                // ClassCastException.
                factory = (AdFactory) SdkUtils.invokeNoArgMethod(ConfigHelper.PKG + ".g.o.a", null, "f");
                break;
            case 12:
                factory = (AdFactory) SdkUtils.invokeNoArgMethod(ConfigHelper.PKG + ".k.o.a", null, "f");
                break;
            case 22:
                factory = (AdFactory) SdkUtils.invokeNoArgMethod(ConfigHelper.PKG + ".j.o.a", null, "f");
                break;
            case 2:
                factory = (AdFactory) SdkUtils.invokeNoArgMethod(ConfigHelper.PKG + ".bq.o.a", null, "f");
                break;
            case 3:
                factory = (AdFactory) SdkUtils.invokeNoArgMethod(ConfigHelper.PKG + ".t.o.a", null, "f");
                break;
            case 84:
                factory = (AdFactory) SdkUtils.invokeNoArgMethod(ConfigHelper.PKG + ".v.o.a", null, "f");
                break;
            case 83:
                factory = (AdFactory) SdkUtils.invokeNoArgMethod(ConfigHelper.PKG + ".m.o.a", null, "f");
                break;
            case 81:
                factory = (AdFactory) SdkUtils.invokeNoArgMethod(ConfigHelper.PKG + ".o.o.a", null, "f");
                break;
            case 82:
                factory = (AdFactory) SdkUtils.invokeNoArgMethod(ConfigHelper.PKG + ".h.o.a", null, "f");
                break;
            case 9:
                // Style 9 is the only case constructed with new rather than through reflection.
                factory = new ApiAdFactory();
                break;
            // Unlisted styles leave factory null, so the method returns null and nothing is
            // cached.
            default:
                break;
        }
        if (factory != null) {
            factories.put(adStyle, factory);
        }
        return factory;
    }

    /**
     * 只负责factory的初始化, 而不是广告对象的初始化
     *
     * @param context    上下文
     * @param reportData 包含appCode和广告类型
     */
    public void initFactory(Context context, ReportSession reportData) {
        // A null context or report is ignored rather than reported.
        if (context == null || reportData == null) {
            return;
        }
        int adStyle = reportData.getAdStyle();
        // Only ad style 2 proceeds; for any other style this method makes no i call at all.
        if (adStyle != 2) {
            return;
        }

        int adType = reportData.getAdType();
        // The class here is chosen by ad type, using the same numbers as getFactory's styles, but
        // type 9 has no case, so nothing is initialized for it.
        switch (adType) {
            case 1:
                SdkUtils.invokeMethodWithArgs(ConfigHelper.PKG + ".g.o.a", null, "i", new Class[]{Context.class, String.class}, context, reportData.getAppCode());
                break;
            case 12:
                SdkUtils.invokeMethodWithArgs(ConfigHelper.PKG + ".k.o.a", null, "i", new Class[]{Context.class, String.class}, context, reportData.getAppCode());
                break;
            case 22:
                SdkUtils.invokeMethodWithArgs(ConfigHelper.PKG + ".j.o.a", null, "i", new Class[]{Context.class, String.class}, context, reportData.getAppCode());
                break;
            case 2:
                SdkUtils.invokeMethodWithArgs(ConfigHelper.PKG + ".bq.o.a", null, "i", new Class[]{Context.class, String.class}, context, reportData.getAppCode());
                break;
            case 3:
                // Type 3 is the one case with a third int argument, taken from getInitOption, so
                // its i method is looked up as (Context, String, int).
                SdkUtils.invokeMethodWithArgs(ConfigHelper.PKG + ".t.o.a", null, "i", new Class[]{Context.class, String.class, int.class}, context, reportData.getAppCode(), reportData.getInitOption());
                break;
            case 81:
                SdkUtils.invokeMethodWithArgs(ConfigHelper.PKG + ".o.o.a", null, "i", new Class[]{Context.class, String.class}, context, reportData.getAppCode());
                break;
            case 82:
                // Type 82 calls i with the Context alone and passes no app code.
                SdkUtils.invokeMethodWithArgs(ConfigHelper.PKG + ".h.o.a", null, "i", new Class[]{Context.class}, context);
                break;
            case 83:
                SdkUtils.invokeMethodWithArgs(ConfigHelper.PKG + ".m.o.a", null, "i", new Class[]{Context.class, String.class}, context, reportData.getAppCode());
                break;
            case 84:
                SdkUtils.invokeMethodWithArgs(ConfigHelper.PKG + ".v.o.a", null, "i", new Class[]{Context.class, String.class}, context, reportData.getAppCode());
                break;
            default:
                break;
        }
    }
}
