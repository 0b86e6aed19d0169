/*
 * Drives the ad SDK through the app's own loaders against the server from TestHost, and checks
 * which kind of ad each slot yields and what the server records. Before each test, the SDK is
 * started for that test's application, one activity is set up and given to the SDK's activity
 * tracker, and the caching loader's request times are cleared. Each ad is awaited by polling with
 * TestHost.waitFor until a view showing a known text appears in the activity. findText walks the
 * view tree depth-first. reportedFor reads the server's record of report types for a slot.
 */
package com.syvaren.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonParser;
import com.zenvalor.module.pexin.ADCode;
import com.zenvalor.module.pexin.loader.CachingAdLoader;
import com.zenvalor.module.pexin.loader.RewardAdLoader;
import com.zenvalor.module.pexin.loader.SplashAdLoader;
import com.zenvalor.module.pexin.view.ShelfAdView;
import com.zenvalor.read.TestHost;
import com.zenvalor.read.app.AppApplication;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ad.callback.AdEventTracker;

/**
 * The SDK's own strategy layer, reached as the app reaches it: pexin's loaders with a slot whose
 * network is the SDK itself (no factory of its own), so the default factory AdFactoryImpl asks the
 * stand-in ad server for the slot's strategy and loads its networks' stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class AdFactoryImplTest {

    /**
     * The base URL that reportedFor appends its strategy query to.
     */
    private final String host = TestHost.server().url();
    private Activity activity;

    @Before
    public void startTheSdk() {
        AppApplication.initPijSdk(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The SDK's tracker is process-wide and follows the first test's application only; each
        // test has an application of its own.
        ActivityTracker.getInstance().recordActivity(activity);
        // The loader is process-wide too; a test's first load is no repeat within its one-second window.
        CachingAdLoader.getInstance().lastRequestTimes.clear();
    }

    private static TextView findText(View view, String text) {
        // contentEquals compares characters whatever the CharSequence type, so a styled label
        // still matches a plain String. The first match in depth-first order is returned.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private View content() {
        return activity.findViewById(android.R.id.content);
    }

    private InterstitialAd loadInterstitial(ADCode code) {
        List<InterstitialAd> loaded = new ArrayList<>();
        // The load answers through a callback. The list carries the ad out of that callback, and
        // the wait below polls until the list is filled.
        CachingAdLoader.getInstance().loadFromCache(activity, code.code, new CachingAdLoader.CachedInterstitialListener(activity, true) {
            @Override
            public void onLoaded(@NonNull InterstitialAd ad) {
                loaded.add(ad);
                super.onLoaded(ad);
            }
        });
        TestHost.waitFor("the interstitial of " + code, () -> !loaded.isEmpty());
        // Only the first ad delivered is returned.
        return loaded.get(0);
    }

    /** The types of the reports the ad server has received for an SDK slot. */
    private String reportedFor(String slot) throws Exception {
        // The JSON answer's "reported" member is returned as JSON text, so each type appears
        // quoted, as in the check on "2" and "3".
        try (InputStream in = new URL(host + "strategy.do?p=" + slot).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().get("reported").toString();
        }
    }

    @Test
    public void eachAdTypeLoadsTheStrategysFirstNetwork() {
        FrameLayout container = new FrameLayout(activity);
        // The container is made the activity's content, so the splash shown into it is part of the
        // visible view tree.
        activity.setContentView(container);
        List<SplashAd> splashes = new ArrayList<>();
        SplashAdLoader.getInstance().loadAd(activity, ADCode.SPLASH_READ_EXIT.code, new AdEventTracker<SplashAd>(activity) {
            @Override
            public void onLoaded(@NonNull SplashAd ad) {
                super.onLoaded(ad);
                splashes.add(ad);
                // The splash is shown into the container from onLoaded. The wait below looks for
                // the splash's text there, so it depends on this show.
                ad.show(container);
            }
        });
        TestHost.waitFor("the splash", () -> findText(container, "Splash") != null);
        assertTrue(splashes.get(0) instanceof SplashAdWrapper2);

        InterstitialAd interstitial = loadInterstitial(ADCode.INSERT_LISTEN_BOOK);
        // The interstitial shows itself inside the activity's content, which is why content(), not
        // the container, is searched.
        TestHost.waitFor("the interstitial", () -> findText(content(), "Interstitial") != null);
        assertTrue(interstitial instanceof InterstitialAdWrapper);

        ShelfAdView shelf = new ShelfAdView(activity);
        shelf.loadAd(ADCode.NATIVE_SEARCH.code, new OnLoadListener<NativeAd>() {
            @Override
            public void onLoaded(@NonNull NativeAd ad) {
                shelf.bindNativeAd(ad);
            }

            @Override
            public void onLoadFailed(int code, String message) {
            }
        });
        TestHost.waitFor("the native ad", () -> shelf.getNativeAd() != null);
        assertTrue(shelf.getNativeAd() instanceof NativeAdWrapper);

        // The reward listener ignores the outcome; only the "Video" text appearing is checked.
        RewardAdLoader.getInstance().loadRewardAd(activity, ADCode.REWARD_READ_TIMEOUT.code,
                new RewardAdLoader.RewardAdListener(activity, "") {
                    @Override
                    public void onRewarded() {
                    }

                    @Override
                    public void onClosed(boolean isRewarded) {
                    }
                });
        TestHost.waitFor("the reward video", () -> findText(content(), "Video") != null);
    }

    @Test
    public void aNetworkThatFailsGivesWayToTheNext() {
        // The strategy's first network (Huawei) has no interstitial; GDT's is shown.
        InterstitialAd ad = loadInterstitial(ADCode.INSERT_READ_EXIT);
        TestHost.waitFor("the interstitial", () -> findText(content(), "Interstitial") != null);
        // wrappedAd is the second network's interstitial, which shows the load fell through past
        // the first network.
        assertTrue(((InterstitialAdWrapper) ad).wrappedAd instanceof GdtInterstitialAd);
    }

    @Test
    public void ofTwoBiddingNetworksTheHigherPriceShows() {
        // Kuaishou bids 300, GDT 600.
        InterstitialAd ad = loadInterstitial(ADCode.INSERT_READ_TIMEOUT);
        TestHost.waitFor("the interstitial", () -> findText(content(), "Interstitial") != null);
        assertTrue(((InterstitialAdWrapper) ad).wrappedAd instanceof GdtInterstitialAd);
        // The reported ECPM is the winning bid: 600, the higher of 300 and 600.
        assertEquals(600, ad.getECPM());
    }

    @Test
    public void theShowAndTheClickAreReported() throws Exception {
        loadInterstitial(ADCode.INSERT_LISTEN_BOOK);
        TestHost.waitFor("the interstitial", () -> findText(content(), "Interstitial") != null);
        // Clicking the shown view is what produces the click report.
        findText(content(), "Interstitial").performClick();
        TestHost.waitFor("the show and click reports", () -> {
            try {
                // Polls the server's record for slot "9003" until both report types "2" and "3"
                // appear.
                String reported = reportedFor("9003");
                return reported.contains("\"2\"") && reported.contains("\"3\"");
            } catch (Exception e) {
                // A failed read counts as not yet, so the polling goes on instead of failing the
                // test.
                return false;
            }
        });
    }
}
