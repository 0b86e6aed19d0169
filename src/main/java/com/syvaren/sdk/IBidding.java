package com.syvaren.sdk;

import androidx.annotation.Keep;

import java.util.Map;

/**
 * The bidding side of every ad. Report map keys: 1 price, 2 second price, 3 reason, 4 platform
 * code, 5 name.
 */
@Keep
public interface IBidding extends IDestroy {
    int getECPM();

    void setECPM(int ecpm);

    void biddingSuccess(Map<Integer, Object> result);

    void biddingFailed(Map<Integer, Object> result);

    void setOnStatusChangedListener(OnStatusChangedListener listener);

    void setOnDownloadConfirmListener(Download.OnDownloadConfirmListener listener);
}
