/*
 * Builds an ad request from a params JSON object and posts it. The position and type fields go
 * into the URL query, and device info plus optional app settings go into the JSON body. The parsed
 * response goes to the given listener.
 */
package com.syvaren.sdk;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告请求类
 *
 */
public class AdRequester implements AdSource {

  /**
   * Both hold the values from the latest request call and are overwritten on each call.
   */
  public String requestUrl;
  public String requestBody;

  /**
   * 请求广告的数量 公共参数
   */
  public JSONObject buildCommonParams() {
    // i {设备信息}
    return DeviceInfo.getInstance().toJson((Context) null);
  }

  /*
   * 获取广告
   */
  public void request(JSONObject params, final ListLoadListener listener) {
    // s 参数（聚合SDK）; t 广告类型; p 广告位信息; i 基础信息;
    String posId = params.optString("posId");
    // optString yields an empty string for a missing key, so absent fields become empty strings
    // instead of throwing.
    String adType = params.optString("adType");
    String sPosId = params.optString("sPosId");

    AdRequestParams requestParams = new AdRequestParams(posId, adType, sPosId);
    String query = requestParams.params.put("s", requestParams.sPosId).append("t", requestParams.adType).append("p", requestParams.posId).build();
    requestUrl = HttpClient.Holder.INSTANCE.buildUrl(2, query);

    JSONObject params2 = DeviceInfo.getInstance().toJson((Context) null); // 设备基础信息
    String appSettings = BiddingManager.Holder.INSTANCE.getConfig("I_appS", "");
    if (!TextUtils.isEmpty(appSettings)) {
      // A malformed I_appS is skipped here, so i is still put with the device info.
      try {
        params2.put("al", new JSONArray(appSettings));
      } catch (JSONException ignore) {
      }
    }
    requestParams.params.put("i", params2);

    // The body is serialized only after i is put, so it includes the device block; taking it
    // earlier would send the body without that block.
    requestBody = requestParams.params.json.toString();

    // 取广告内容
    AdRequest2.Builder builder = SdkUtils.buildPostRequest(requestUrl);
    builder.resultHandler = new JsonRequestBody(requestBody);
    builder.execute(new ResponseParser(this, listener));
  }
}
