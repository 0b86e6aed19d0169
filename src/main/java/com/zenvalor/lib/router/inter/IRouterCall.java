/*
 * ARouter provider contract that lets internal code ask whether the app is ready or listening to a
 * book, and dispatch named calls with JSON parameters.
 */
package com.zenvalor.lib.router.inter;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.google.gson.JsonObject;

/**
 * 内部调用外部接口
 */
public interface IRouterCall extends IProvider {
    Boolean isReady();
    //是否正在收听书籍
    Boolean isListeningBook();

    //App全局分发
    void handCall(Context mContext, String call, JsonObject params);


}
