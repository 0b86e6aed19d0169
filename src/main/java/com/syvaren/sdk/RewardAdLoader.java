/*
 * Loads reward ads through an AdFactory. loadWithFactory first initialises with the factory's
 * activity and the report session, then starts the load with a listener that wraps the session and
 * callback.
 */
package com.syvaren.sdk;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public class RewardAdLoader extends AdLoaderBase<RewardAd> {

    public RewardAdLoader(RewardLoader builder) {
    }

    @Override
    public void loadWithFactory(@NonNull AdFactory adFactory, @NonNull JSONObject adJson, @NonNull ReportSession adInfo, ResultCallback2<ReportSession, RewardAd> adCallback) {
        initFactory(adFactory.getActivity(), adInfo);
        adFactory.loadRewardAd(adJson, new AdLoaderBase.LoadListener<>(adInfo, adCallback));
    }
}
