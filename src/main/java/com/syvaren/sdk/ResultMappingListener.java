package com.syvaren.sdk;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Re-ranks the raw result list with the mapper before the parent callback receives it.
 */
public class ResultMappingListener extends AbstractLoadCallback {

    public final BiddingNativeAdLoader mapper;

    public ResultMappingListener(BiddingNativeAdLoader mapper, OnLoadListener listener) {
        super(listener);
        this.mapper = mapper;
    }

    @Override
    public void onSuccess(@NonNull Object session, @NonNull Object result) {
        // session must be an ReportSession and result a List, or the casts throw.
        ReportSession input = (ReportSession) session;
        List output = (List) result;

        super.onSuccess(input, mapper.rankAndWrap(input, output));
    }
}
