package com.syvaren.sdk;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks the winner of a group of loaded ads: the highest price; the others that bid hear that they
 * lost.
 */
public class BiddingHelper<I, O> {

    public I pickKey(Map<I, O> loaded) {
        I best = null;
        for (I key : loaded.keySet()) {
            if (best == null || ((ReportSession) key).getPrice() > ((ReportSession) best).getPrice()) {
                best = key;
            }
        }
        if (best != null) {
            ReportSession winner = (ReportSession) best;
            for (I key : loaded.keySet()) {
                ReportSession loser = (ReportSession) key;
                if (key != best && loser.isBidding()) {
                    reportBiddingResults(loaded.get(key), winner.getPrice(), loser.getPlatform(), winner.getPlatform());
                }
            }
        }
        return best;
    }

    /**
     * Tells a losing ad (or each ad of a list) the price that beat it (key 1), its own platform or
     * bid info (key 4) and the winner's platform or the reason (key 3).
     */
    public static void reportBiddingResults(Object ad, int price, int platform, int winner) {
        Map<Integer, Object> result = new HashMap<>();
        result.put(1, price);
        result.put(3, winner);
        result.put(4, platform);
        if (ad instanceof List) {
            for (Object each : (List<?>) ad) {
                if (each instanceof IBidding) {
                    ((IBidding) each).biddingFailed(result);
                }
            }
        } else if (ad instanceof IBidding) {
            ((IBidding) ad).biddingFailed(result);
        }
    }
}
