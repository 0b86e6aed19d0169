/*
 * Drives the ad module's loaders end to end under Robolectric against the server. Each test builds
 * a bare AppCompatActivity, asks a loader or ad view for one ad code, then waits until the ad's
 * text shows in the view tree or in a dialog, and checks which requests reached the server.
 * received scans the recorded requests for a path with one param value, and hasText walks a view
 * tree for an exact text. The loaders are singletons shared by every test in the JVM, so the
 * preload test sleeps past the loader's one-second window before its second call for the same
 * code.
 */
package com.zenvalor.module.pexin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.syvaren.sdk.InterstitialAd;
import com.syvaren.sdk.NativeAd;
import com.syvaren.sdk.OnLoadListener;
import com.syvaren.sdk.SplashAd;
import com.zenvalor.module.pexin.bean.AD;
import com.zenvalor.module.pexin.loader.ADConfigLoader;
import com.zenvalor.module.pexin.loader.AdLoaderHelper;
import com.zenvalor.module.pexin.loader.CachingAdLoader;
import com.zenvalor.module.pexin.loader.SplashAdLoader;
import com.zenvalor.module.pexin.view.InsertAdView;
import com.zenvalor.module.pexin.view.ShelfAdView;
import com.zenvalor.read.TestHost;
import com.zenvalor.read.app.AppApplication;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.ad.callback.AdEventTracker;
import stubserver.Recorded;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AdLoadersTest {

    private final StubServer server = TestHost.server();

    /**
     * Exact match through contentEquals, not a substring; unlike a visible-text walk it also looks
     * inside hidden views.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * Iterates while holding the list's own lock; value.equals also keeps a missing param (null)
     * from matching.
     */
    private boolean received(String path, String key, String value) {
        synchronized (server.requests()) {
            for (Recorded r : server.requests()) {
                if (r.path.equals(path) && value.equals(r.params.get(key))) return true;
            }
        }
        return false;
    }

    @Test
    public void splashAdShowsInItsContainerAndIsReported() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        List<SplashAd> loaded = new ArrayList<>();
        SplashAdLoader.getInstance().loadAd(activity, ADCode.SPLASH_COLD.code, new AdEventTracker<SplashAd>(activity) {
            @Override
            public void onLoaded(@NonNull SplashAd ad) {
                // super keeps the tracker's own handling; the ad is then shown straight into the
                // container from the load callback.
                super.onLoaded(ad);
                loaded.add(ad);
                ad.show(container);
            }
        });
        TestHost.waitFor("the splash ad", () -> hasText(container, "Splash"));
        // Waits for a stats request whose type param is 6, the value this test takes as the
        // exposure report.
        TestHost.waitFor("the exposure report", () -> received("ad/up/stats.do", "type", "6"));
        // Exactly one load callback, so the loader did not deliver the splash twice.
        assertEquals(1, loaded.size());
        assertTrue(received("get/ads/request", "adCode", ADCode.SPLASH_COLD.code));
    }

    @Test
    public void shelfAdViewShowsTheNativeAdOfTheShelfCode() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // As the shelf does it: the view joins the list only once its ad has loaded.
        ShelfAdView adView = new ShelfAdView(activity);
        // A failed load is ignored here, so it shows up only as the wait below timing out.
        adView.loadAd(ADCode.NATIVE_BOOK_SHELF.code, new OnLoadListener<NativeAd>() {
            @Override
            public void onLoaded(@NonNull NativeAd nativeAd) {
                adView.bindNativeAd(nativeAd);
            }

            @Override
            public void onLoadFailed(int code, String message) {
            }
        });
        // A non-null native ad means bindNativeAd has run, so the title can be read.
        TestHost.waitFor("the shelf ad", () -> adView.getNativeAd() != null);
        TextView title = adView.findViewById(R.id.tv_title);
        assertTrue(title.getText().toString().startsWith("Placeholder ad"));
        assertTrue(hasText(adView, "Ad"));
        // Shown (the row joins the list), the ad's exposure is reported under the shelf's code.
        activity.setContentView(adView);
        TestHost.waitFor("the shelf ad's exposure", () -> server.requests().stream().anyMatch(r ->
                r.path.equals("ad/up/stats.do") && "6".equals(r.params.get("type"))
                        && ADCode.NATIVE_BOOK_SHELF.code.equals(r.params.get("adCode"))));
    }

    @Test
    public void cachingLoaderShowsTheInterstitialTheStrategyNames() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<InterstitialAd> loaded = new ArrayList<>();
        CachingAdLoader.CachedInterstitialListener listener = new CachingAdLoader.CachedInterstitialListener(activity, true) {
            @Override
            public void onLoaded(@NonNull InterstitialAd ad) {
                // Records the ad before super so that loaded holds it even if super shows or
                // consumes it.
                loaded.add(ad);
                super.onLoaded(ad);
            }
        };
        CachingAdLoader.getInstance().loadFromCache(activity, ADCode.INSERT_HOT.code, listener);
        View content = activity.findViewById(android.R.id.content);
        // The interstitial is looked for in the activity's content view, not in a dialog.
        TestHost.waitFor("the interstitial", () -> hasText(content, "Ad"));
        // The seeded strategy for the hot-start code names Kuaishou (channelCode 3): its factory's
        // interstitial request is what loaded.
        assertEquals(AD.PLATFORM_KS, listener.mAd.platformType);
        // The class name tells which network's request produced the ad.
        assertEquals("InterstitialRequest", loaded.get(0).getClass().getSimpleName());
        assertTrue(received("get/ads/request", "adCode", ADCode.INSERT_HOT.code));
    }

    @Test
    public void anotherCodesStrategyNamesAnotherNetwork() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // No override: only the shown text and the listener's chosen ad are checked.
        CachingAdLoader.CachedInterstitialListener listener = new CachingAdLoader.CachedInterstitialListener(activity, true);
        CachingAdLoader.getInstance().loadFromCache(activity, ADCode.INSERT_SPLASH_DOUBLE.code, listener);
        View content = activity.findViewById(android.R.id.content);
        TestHost.waitFor("the interstitial", () -> hasText(content, "Interstitial"));
        // The seeded strategy for the double-splash code names GDT (channelCode 2).
        assertEquals(AD.PLATFORM_GDT, listener.mAd.platformType);
    }

    @Test
    public void aStrategyNamingTheSdksOwnNetworkShowsItsInterstitial() {
        // The SDK starts as the privacy dialog's agree starts it; it asks its own ad server for the
        // slot's material.
        AppApplication.initPijSdk(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CachingAdLoader.CachedInterstitialListener listener = new CachingAdLoader.CachedInterstitialListener(activity, true);
        CachingAdLoader.getInstance().loadFromCache(activity, ADCode.INSERT_FIRST_READ.code, listener);
        // This network's interstitial shows as a dialog rather than in the content view, so the
        // wait is on the latest dialog.
        TestHost.waitFor("the SDK's interstitial", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(AD.PLATFORM_PJ, listener.mAd.platformType);
        assertTrue(hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "插屏占位广告"));
    }

    @Test
    public void aCodeWithoutAStrategyLoadsNothing() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> failures = new ArrayList<>();
        CachingAdLoader.getInstance().loadFromCache(activity, ADCode.INSERT_EXIT_APP.code,
                new CachingAdLoader.CachedInterstitialListener(activity, true) {
                    @Override
                    public void onLoadFailed(int code, String message) {
                        // Records the message before super, so the wait below sees it even if
                        // super throws or finishes the activity.
                        failures.add(message);
                        super.onLoadFailed(code, message);
                    }
                });
        TestHost.waitFor("the failure", () -> !failures.isEmpty());
        // The request for the code is still sent; a code without a strategy fails after asking,
        // not before.
        assertTrue(received("get/ads/request", "adCode", ADCode.INSERT_EXIT_APP.code));
    }
    @Test
    public void adConfigComesFromTheServer() {
        // The strategy request is asynchronous; the first wait sees the request sent with the
        // device's brand.
        ADConfigLoader.getInstance().requestAdStrategy();
        TestHost.waitFor("the ad config", () -> received("get/strategy", "brand", android.os.Build.BRAND));
        // Waits on the parsed value because the request shows up as recorded before its answer is
        // applied; the hot-splash time is read only after that.
        TestHost.waitFor("the splash timeout", () -> ADConfigLoader.getInstance().getSplashTimeout() == 3000L);
        assertEquals(30000L, ADConfigLoader.getInstance().getHotSplashTime());
    }
    @Test
    public void insertAdViewRendersTheReaderPageAd() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        InsertAdView adView = new InsertAdView(activity);
        activity.setContentView(adView);
        // This view takes the ADCode itself rather than its code string.
        adView.loadAd(ADCode.NATIVE_READ_I);
        TestHost.waitFor("the page ad", () -> adView.titleText.getText().toString().startsWith("Placeholder ad"));
        assertEquals("A stand-in ad", adView.describeText.getText().toString());
        assertEquals(View.VISIBLE, adView.getVisibility());
    }
    @Test
    public void aPreloadedInterstitialShowsFromTheCacheWithoutAnotherRequest() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CachingAdLoader.getInstance().preload(activity, ADCode.INSERT_READ.code);
        TestHost.waitFor("the preloaded interstitial", () -> AdLoaderHelper.hasCache(ADCode.INSERT_READ.code));
        // Counts ad requests once the cache is filled; the call below must not add to this count.
        long requests = server.requests().stream().filter(r -> r.path.equals("get/ads/request")).count();
        // Past the loader's one-second window for the code.
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of swallowing it.
            Thread.currentThread().interrupt();
        }
        CachingAdLoader.getInstance().loadFromCache(activity, ADCode.INSERT_READ.code,
                new CachingAdLoader.CachedInterstitialListener(activity, true));
        View content = activity.findViewById(android.R.id.content);
        TestHost.waitFor("the cached interstitial", () -> hasText(content, "Ad"));
        // An unchanged count shows the interstitial came from the cache, not from a new request.
        assertEquals(requests, server.requests().stream().filter(r -> r.path.equals("get/ads/request")).count());
    }
}
