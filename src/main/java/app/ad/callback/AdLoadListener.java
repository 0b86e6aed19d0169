/*
 * In this package onApplyAd comes before onLoaded, and may come again with the winning slot's
 * config.
 */
package app.ad.callback;

import com.zenvalor.module.pexin.bean.AD;
import com.syvaren.sdk.OnLoadListener;

/**
 * 在加载回调之外接收本次使用的广告位配置
 */
public interface AdLoadListener<T> extends OnLoadListener<T> {
    void onApplyAd(AD ad);

    @Override
    void onLoadFailed(int code, String message);
}
