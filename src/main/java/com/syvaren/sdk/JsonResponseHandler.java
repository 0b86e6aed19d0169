/*
 * Parses an ad-list HTTP response body as JSON and passes either the parsed ads or an error code
 * and message to a ListLoadListener.
 */
package com.syvaren.sdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>JSON类型响应处理回调
 */
public class JsonResponseHandler extends StringCallback<String> {

    public final ListLoadListener callback;

    public JsonResponseHandler(AdLoader2 loader2, ListLoadListener callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Result2<String, String> result) {
        String response = result.success;
        try {
            JSONObject json = new JSONObject(response);
            // ec arrives as a string and must parse as an integer. A value of 0 hands the whole
            // body to AdInfo2.parseAds, and any other value is reported together with the msg
            // field, which must be present.
            int ec = Integer.parseInt(json.optString("ec"));
            if (ec == 0) {
                callback.onLoaded(AdInfo2.parseAds(response));
            } else {
                callback.onFailed(ec, json.getString("msg"));
            }
        } catch (JSONException | NumberFormatException e) {
            // JSON and ec parse errors map to code 1007, while AdException keeps its own code.
            callback.onFailed(1007, "解析异常：" + e.getMessage());
        } catch (AdException e) {
            callback.onFailed(e.code, "解析异常：" + e.getMessage());
        }
    }
}
