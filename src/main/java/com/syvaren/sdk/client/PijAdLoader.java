/*
 * Entry point for loading ads through a builder: newBuilder starts with an AdOptions holding the
 * position id and an AdFactory obtained by reflection, and the caller then adds options, an
 * Activity and a container. A single load call hands everything to the factory together with a
 * listener. Each load method attaches the Activity first, and splash and banner loads also attach
 * the container before making the request.
 */
package com.syvaren.sdk.client;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.syvaren.sdk.AdFactory;
import com.syvaren.sdk.BannerAd;
import com.syvaren.sdk.InterstitialAd;
import com.syvaren.sdk.NativeAd;
import com.syvaren.sdk.OnBiddingInfoCallback;
import com.syvaren.sdk.OnLoadListener;
import com.syvaren.sdk.RewardAd;
import com.syvaren.sdk.SdkUtils;
import com.syvaren.sdk.SplashAd;
import com.syvaren.sdk.options.AdOptions;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

@Keep
public class PijAdLoader {

    @Keep
    public static class Builder {
        public final AdOptions mAdOptions;
        public ViewGroup mADContainer;
        public Activity mActivity;
        public AdFactory mAdFactory;

        public Builder(String posId) {
            mAdOptions = new AdOptions();
            mAdOptions.addPosId(posId);
            // The factory comes from calling the no-argument method "f" on the class named PKG +
            // ".a" through SdkUtils; replaceAdFactory swaps in another one, and any load made with
            // a null factory throws NullPointerException.
            mAdFactory = (AdFactory) SdkUtils.invokeNoArgMethod(ConfigHelper.PKG + ".a", null, "f");
        }

        public Builder addOption(String key, Object value) {
            try {
                // A JSONException from put is swallowed, so a rejected value is skipped and
                // chaining continues.
                mAdOptions.put(key, value);
            } catch (JSONException ignore) {
            }
            return this;
        }

        public Builder addOptions(AdOptions options) {
            if (options != null) {
                for (Iterator<String> it = options.keys(); it.hasNext(); ) {
                    try {
                        String key = it.next();
                        // Keys whose value is null are skipped, and each entry has its own try, so
                        // one bad value does not stop the rest.
                        Object value = options.opt(key);
                        if (value != null) {
                            mAdOptions.put(key, value);
                        }
                    } catch (JSONException ignore) {
                    }
                }
            }
            return this;
        }

        public Builder replaceAdFactory(@NonNull AdFactory adFactory) {
            mAdFactory = adFactory;
            return this;
        }

        public Builder attachContext(@NonNull Activity activity) {
            mActivity = activity;
            return this;
        }

        public Builder attachADContainer(@NonNull ViewGroup adContainer) {
            mADContainer = adContainer;
            return this;
        }

        public void loadSplashAd(OnLoadListener<SplashAd> listener) {
            // The Activity and container are passed as they stand, so they are still null if
            // attachContext or attachADContainer was never called.
            mAdFactory.onAttachContext(mActivity);
            mAdFactory.onAttachADContainer(mADContainer);
            mAdFactory.loadSplashAd(mAdOptions, listener);
        }

        public void loadNativeAds(int adNum, OnLoadListener<List<NativeAd>> listener) {
            // The count goes into the options shared by this builder, so it also applies to any
            // later load made from the same builder.
            mAdOptions.addAdNum(adNum);
            mAdFactory.onAttachContext(mActivity);
            mAdFactory.loadNativeAds(mAdOptions, listener);
        }

        public void loadNativeAd(OnLoadListener<NativeAd> listener) {
            mAdFactory.onAttachContext(mActivity);
            mAdFactory.loadNativeAd(mAdOptions, listener);
        }

        public void loadInterstitialAd(OnLoadListener<InterstitialAd> listener) {
            mAdFactory.onAttachContext(mActivity);
            mAdFactory.loadInterstitialAd(mAdOptions, listener);
        }

        public void loadRewardAd(OnLoadListener<RewardAd> listener) {
            mAdFactory.onAttachContext(mActivity);
            mAdFactory.loadRewardAd(mAdOptions, listener);
        }

        public void loadBannerAd(OnLoadListener<BannerAd> listener) {
            mAdFactory.onAttachContext(mActivity);
            mAdFactory.onAttachADContainer(mADContainer);
            mAdFactory.loadBannerAd(mAdOptions, listener);
        }

        public void loadBiddingInfo(OnBiddingInfoCallback callback) {
            mAdFactory.onAttachContext(mActivity);
            mAdFactory.loadBiddingInfo(mAdOptions, callback);
        }
    }

    @Keep
    public static Builder newBuilder(String posId) {
        return new Builder(posId);
    }

}
