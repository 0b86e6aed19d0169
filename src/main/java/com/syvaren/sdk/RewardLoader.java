/*
 * Drives reward ad loading. load() first tries a token path that restores a stored ReportSession
 * and loads directly; otherwise AdLoader2's strategy request runs and its sessions arrive in
 * onLoaded. There, layer-0 sessions go to a BatchLoader and the rest to a WaterfallLoader, and
 * RewardAdLoader results feed pickBest. pickBest compares each new ad with the rewardCache entry
 * and then empties the cache.
 */
package com.syvaren.sdk;

import logging.AdLogger;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.syvaren.sdk.cache.CacheHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RewardLoader extends AdLoader2 {

  public final Map<ReportSession, RewardAd> rewardCache = new HashMap<>();

  public RewardLoader(JSONObject params, OnLoadListener<RewardAd> listener) {
    super(params, listener, "3");
  }

  /**
   * Only the first cached entry is compared, and a tie goes to the new ad, e.g. cached 100 vs new
   * 100. The losing ad gets the bidding result if its session is bidding; otherwise it is stored
   * in CacheHelper under its posId for cacheTime seconds.
   */
  public RewardAd pickBest(ReportSession newSession, RewardAd newAD) {
    try {
      Iterator<ReportSession> iterator = rewardCache.keySet().iterator();
      if (iterator.hasNext()) {
        ReportSession session = iterator.next();
        RewardAd ad = rewardCache.get(session);
        int hCurrent = session.getPrice();
        int hNew = newSession.getPrice();
        if (hCurrent <= hNew) {
          // 新的更好
          if (session.isBidding()) {
            BiddingHelper.reportBiddingResults(ad, hNew, session.getPlatform(), newSession.getPlatform());
          } else {
            CacheHelper.InstanceHolder.INSTANCE.add(session.getPosId(), ad, session.getCacheTime() * 1000L);
          }
        } else {
          // 缓存的更好
          if (newSession.isBidding()) {
            BiddingHelper.reportBiddingResults(newAD, hCurrent, newSession.getPlatform(), session.getPlatform());
          } else {
            CacheHelper.InstanceHolder.INSTANCE.add(newSession.getPosId(), newAD, newSession.getCacheTime() * 1000L);
          }
          newAD = ad;
          // 沿用缓存的广告，并把其会话信息拷贝到新的会话中
          newSession.bidInfo = session.bidInfo;
          newSession.setData(session.data);

          newSession.appId = session.getAppId();
          newSession.posId = session.getPosId();
          newSession.layer = session.getLayer();
          newSession.cacheTime = session.getCacheTime();

          newSession.price = hCurrent;
        }
      }
      // If the comparison throws before this line, the new ad is returned and the cache keeps its
      // entry.
      rewardCache.clear();
    } catch (Throwable ignored) {}
    RewardAdWrapper retVal;
    if (newAD instanceof RewardAdWrapper) {
      retVal = (RewardAdWrapper) newAD;
    } else {
      retVal = new RewardAdWrapper(newSession, newAD);
    }
    // A listener implementing OnStatusChangedListener also receives the wrapper's status events.
    if (listener instanceof OnStatusChangedListener) {
      retVal.statusListener = ((OnStatusChangedListener) listener);
    }
    return retVal;
  }

  public final void loadBatch(List<ReportSession> sessions) {
    BatchLoader loader = new BatchLoader<>(sessions, getPriceLimit());
    RewardAdLoader loadCallback = new RewardAdLoader(this);
    BatchFailCallback failCallback = new BatchFailCallback(this, null);
    AdLogger.log(StringHelper.newBuilder("0-层加载==> size: ").append(sessions.size()).toString());
    loader.load(new BiddingHelper(), loadCallback, failCallback);
  }

  @Override
  public void load() {
    try {
      if (!TextUtils.isEmpty(token)) {
        // The token is decrypted with a key built from posId. Field p picks the stored
        // ReportSession, t picks the route, and adToken is passed on.
        String keyModel = "Pij" + "_" + posId;
        String json = SdkUtils.decryptAes(token, keyModel);
        JSONObject tObject = new JSONObject(json);
        String keyBInfo = "B" + "_INFO_" + posId + "_" + tObject.optString("p");
        BiddingManager.Holder spInfo = null;
        ReportSession precession = (ReportSession) spInfo.INSTANCE.readObject(keyBInfo);
        int type = tObject.optInt("t");
        String selfToken = tObject.optString("adToken");

        JSONObject tmp1 = AdLoaderBase.buildParams(precession);
        ConvertingLoadListener tmp2 = new ConvertingLoadListener(this, listener);
        AdLoaderBase.LoadListener tmp3 = new AdLoaderBase.LoadListener<>(precession, tmp2);
        // Type 9 sends the inner token to the strategy request, and type 1 loads straight from the
        // stored session's platform factory. Other types, and any exception, fall through to the
        // normal load.
        if (type == 9) {
          requestStrategy(selfToken, new JsonAdLoadCallback(this, tmp3, tmp1));
          return;
        }else if(type == 1){
          AdFactory af = getFactory(precession.getPlatform());
          initFactory(af.getActivity(), precession);
          tmp1.put("token", selfToken);
          af.loadRewardAd(tmp1, new AdLoaderBase.LoadListener<>(precession, tmp2));
          return;
        }
      }
    } catch (Exception ignored) {}
    super.load();
  }

  @Override
  public void onLoaded(@NonNull Object data) {
    List<ReportSession> sessions = (List<ReportSession>) data;
    super.applyStrategy(sessions);

    try {
      List<ReportSession> batchSessions = new ArrayList<>();
      Iterator<ReportSession> iterator = sessions.iterator();
      while (iterator.hasNext()) {
        ReportSession session = iterator.next();
        // Layer-0 sessions are removed from the list, so the waterfall below sees only the other
        // layers.
        if (session.getLayer() == 0) {
          batchSessions.add(session);
          iterator.remove();
        }
      }
      if (!batchSessions.isEmpty()) {
        loadBatch(batchSessions);
      }
    } catch (Exception ignored) {}

    WaterfallLoader loader = new WaterfallLoader<>(sessions, getPriceLimit());
    RewardAdLoader successCallback = new RewardAdLoader(this);
    ConvertingLoadListener failCallback = new ConvertingLoadListener(this, listener);
    // A discount rate of 0 loads sessions one after another; any other value uses loadPrioritized
    // with a BiddingHelper.
    if (getDiscountRate() == 0) {
      AdLogger.log(StringHelper.newBuilder("串行加载==> size: ").append(sessions.size()).toString());
      loader.load(successCallback, failCallback);
    } else {
      AdLogger.log(StringHelper.newBuilder("串并行混合加载==> size: ").append(sessions.size()).toString());
      loader.loadPrioritized(new BiddingHelper(), successCallback, failCallback);
    }
  }


}
