/*
 * Keeps the slot config from onApplyAd and caches each loaded object through AdLoaderHelper, with
 * the config loader's cache timeout. Failures go to AdCallbackHelper.reportError, whose body does
 * nothing. If onApplyAd was never called, the cached object is paired with a null config.
 */
package app.ad.callback;

import androidx.annotation.NonNull;

import com.zenvalor.module.pexin.bean.AD;
import com.zenvalor.module.pexin.loader.ADConfigLoader;
import com.zenvalor.module.pexin.loader.AdLoaderHelper;

public class DefaultAdLoadListener<T> implements AdLoadListener<T> {

    public AD ad;

    @Override
    public void onApplyAd(AD ad) {
        this.ad = ad;
    }

    @Override
    public void onLoadFailed(int code, String message) {
        AdCallbackHelper.reportError(this, code, message);
    }

    @Override
    public void onLoaded(@NonNull T baseAd) {
        ADConfigLoader loader = ADConfigLoader.getInstance();
        AdLoaderHelper.cacheAd(ad, baseAd, loader.getCacheTimeout());
    }
}
