/*
 * Gathers bidding info from each ad source loaded for a placement and hands it, encrypted, to a
 * bidding callback. The constructor derives a type code from the placement id's suffix. onLoaded
 * asks each source's factory for a bid, registers every bid with the BiddingManager, and packs the
 * bids, a request name and device info into JSON. That JSON is encrypted with a key built from the
 * placement id. The callback fires at most once and is then cleared.
 */
package com.syvaren.sdk;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class BiddingLoader extends AdFactoryRegistry implements OnLoadListener {

    public String posId;
    public String adTypeCode = "";
    /**
     * Stays null when the constructor rejects the placement, so both callbacks below do nothing
     * then.
     */
    public OnBiddingInfoCallback bidCallback;

    public BiddingLoader(JSONObject posJson, OnBiddingInfoCallback callback) {
        // An invalid placement still calls onLoadFailed on callback, so callback must not be null.
        if (posJson == null || !posJson.has("posId")) {
            callback.onLoadFailed(-1, "Invalid posId !");
        } else {
            posId = posJson.optString("posId");
            // Suffix mapping: "123KP" gives "1" and "456BN" gives "5"; an unmatched suffix leaves
            // "".
            if (posId.endsWith("KP")) {
                adTypeCode = "1";
            } else if (posId.endsWith("XX")) {
                adTypeCode = "2";
            } else if (posId.endsWith("SP")) {
                adTypeCode = "3";
            } else if (posId.endsWith("BN")) {
                adTypeCode = "5";
            } else if (posId.endsWith("CP")) {
                adTypeCode = "6";
            }
            bidCallback = callback;
        }
    }

    @Override
    public void onLoadFailed(int code, String message) {
        if (bidCallback != null) {
            bidCallback.onLoadFailed(code, message);
            bidCallback = null;
        }
    }

    @Override
    public void onLoaded(@NonNull Object data) {
        List<ReportSession> adSources = (List<ReportSession>) data;
        if (!adSources.isEmpty()) {
            try {
                JSONArray bids = new JSONArray();
                JSONObject bidObject;
                // A random 32-character name is the fallback; each source that returns a bid
                // overwrites it with its requestId, so the last such source wins.
                String name = UUID.randomUUID().toString().replaceAll("-", "");
                for (ReportSession source : adSources) {
                    AdFactory factory = getFactory(source.getSourceType());
                    // The factory is initialised for the source before it is asked for bidding
                    // info.
                    initFactory(factory.getActivity(), source);
                    bidObject = factory.getBiddingInfo(source.getAppId(), source.getPosId());
                    if (bidObject != null) {
                        name = source.requestId;
                        bidObject.put("t", source.getSourceType());
                        bids.put(bidObject);
                        // The key joins this placement with the source's own id, e.g.
                        // "B_INFO_P1_S9" for placement P1 and source S9.
                        BiddingManager.Holder.INSTANCE.waitForBiddingResult("B_INFO_" + posId + "_" + source.getPosId(), source, 0L);
                    }
                }
                // With no bids, or after any exception in this block, control falls through to the
                // 1001 failure below.
                if (bidCallback != null && bids.length() > 0) {
                    JSONObject json = new JSONObject();
                    json.put("n", name);
                    json.put("ab", "SDK");
                    json.put("i", DeviceInfo.getInstance().toJson((Context) null));
                    json.put("bids", bids);
                    // The encryption key is "Pij_" followed by the placement id.
                    bidCallback.onLoaded(SdkUtils.encryptAes(json.toString(), "Pij_" + posId));
                    bidCallback = null;
                    return;
                }
            } catch (Exception ignored) {
            }
        }
        if (bidCallback != null) {
            // Code 1001 covers an empty source list, no bids, or an exception while building them.
            bidCallback.onLoadFailed(1001, "\u65e0\u5e7f\u544a\u8fd4\u56de\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01");
            bidCallback = null;
        }
    }

}
