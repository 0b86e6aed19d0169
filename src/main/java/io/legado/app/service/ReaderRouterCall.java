package io.legado.app.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.JsonObject;
import com.zenvalor.lib.router.inter.IRouterCall;

/** The reader's side of the app's calls: whether a book is being read aloud (the voice room asks). */
@Route(path = "/reader/router_call")
public class ReaderRouterCall implements IRouterCall {
    @Override
    public Boolean isReady() {
        return true;
    }

    @Override
    public Boolean isListeningBook() {
        return ListenBookService.Companion.isPlays();
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public void handCall(Context context, String call, JsonObject params) {
    }
}
