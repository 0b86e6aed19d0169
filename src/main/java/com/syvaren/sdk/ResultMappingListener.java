package com.syvaren.sdk;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Re-ranks the raw result list with the mapper before the parent callback receives it.
 */
public class ResultMappingListener extends AdLoadCallback2 {

    public final BiddingNativeAdLoader mapper;

    public ResultMappingListener(BiddingNativeAdLoader mapper, OnLoadListener listener) {
        super(listener);
        this.mapper = mapper;
    }

    @Override
    public void onResult(@NonNull Object session, @NonNull Object result) {
        // session must be an ReportSession and result a List, or the casts throw.
        ReportSession input = (ReportSession) session;
        List output = (List) result;

        super.onResult(input, mapper.rankAndWrap(input, output));
    }
}
