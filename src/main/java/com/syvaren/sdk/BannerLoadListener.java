package com.syvaren.sdk;

import androidx.annotation.NonNull;

public class BannerLoadListener extends AbstractLoadCallback {

    public final BannerAdLoader2 adFactory;

    public BannerLoadListener(BannerAdLoader2 adFactory, OnLoadListener onLoadListener) {
        super(onLoadListener);
        this.adFactory = adFactory;
    }

    @Override
    public void onSuccess(@NonNull Object context, @NonNull Object result) {
        // Both arguments are cast without a check, so anything other than ReportSession and BannerAd
        // throws here.
        ReportSession context2 = (ReportSession) context;
        BannerAd bannerAd = (BannerAd) result;
        // Forwards the ad chosen by selectBestAd, which may differ from the result passed in.
        bannerAd = adFactory.selectBestAd(context2, bannerAd);
        super.onSuccess(context2, bannerAd);
    }
}
