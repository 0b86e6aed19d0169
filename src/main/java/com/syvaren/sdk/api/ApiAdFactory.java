/*
 * Creates ad loaders for the API platform. Each load method builds the loader for its ad format,
 * wraps the caller's listener with createTimeoutEventListener, and starts the loader with request.
 */
package com.syvaren.sdk.api;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.syvaren.sdk.AdFactory;
import com.syvaren.sdk.BannerAd;
import com.syvaren.sdk.BannerLoader;
import com.syvaren.sdk.InterstitialAd;
import com.syvaren.sdk.InterstitialLoader;
import com.syvaren.sdk.NativeAd;
import com.syvaren.sdk.NativeAdListLoader;
import com.syvaren.sdk.OnLoadListener;
import com.syvaren.sdk.RewardAd;
import com.syvaren.sdk.RewardAdLoader2;
import com.syvaren.sdk.SplashAd;
import com.syvaren.sdk.SplashAdLoader;

import java.util.List;

import org.json.JSONObject;

@Keep
public class ApiAdFactory extends AdFactory {
    @Override
    public JSONObject getBiddingInfo(String adToken, String platformType) {
        try {
            JSONObject data = new JSONObject();
            if (!TextUtils.isEmpty(adToken)) {
                data.put("a", adToken);
            }
            data.put("p", platformType);
            return data; } catch (Exception ignore) {}
        return null; }
    @Override
    public void loadBannerAd(JSONObject adJson, OnLoadListener<BannerAd> listener) {
        // The loader gets the timeout wrapper, not the caller's listener itself.
        new BannerLoader(adJson, createTimeoutEventListener(adJson, listener)).request(); }
    @Override
    public void loadInterstitialAd(JSONObject adJson, OnLoadListener<InterstitialAd> listener) {
        new InterstitialLoader(adJson, createTimeoutEventListener(adJson, listener)).request(); }
    @Override
    public void loadNativeAds(JSONObject adJson, OnLoadListener<List<NativeAd>> listener) {
        new NativeAdListLoader(adJson, createTimeoutEventListener(adJson, listener)).request(); }
    @Override
    public void loadRewardAd(JSONObject adJson, OnLoadListener<RewardAd> listener) {
        new RewardAdLoader2(adJson, createTimeoutEventListener(adJson, listener)).request(); }
    @Override
    public void loadSplashAd(JSONObject adJson, OnLoadListener<SplashAd> listener) {
        new SplashAdLoader(adJson, createTimeoutEventListener(adJson, listener)).request(); } }
