/*
 * Sends analytics reports through a shared EventReporter builder. Result and error events either
 * go straight out as a POST or, when a session exists and stats are enabled, are handed to
 * ReportSender to record against that session. Type and page are written into the one builder
 * before each send, so the builder keeps the last values between calls.
 */
package com.syvaren.sdk;

import logging.AdLogger;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 负责事件上报
 */
public class EventReporter2 {

  public final EventReporter reportBuilder;

  /**
   * 会话
   */
  public final ReportSession session;

  public EventReporter2() {
    this(null);
  }

  public EventReporter2(ReportSession adInfo) {
    reportBuilder = new EventReporter(adInfo);
    session = adInfo;
  }

  /**
   * 集合上报成功的请求事件
   *
   * @param num   广告数量
   * @param eCode 错误代码
   * @param eMsg  错误信息
   */
  public void reportResult(int num, int eCode, String eMsg) {
    String eType = "1";
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("num", num);
      if (num == 0) {
        jsonObject.put("ecd", eCode);
        jsonObject.put("err", eMsg);
      }
    } catch (JSONException ignored) {
    }

    // Example: with no session, or with stats disabled, a failed request with num 0 is posted at
    // once with num, ecd and err; otherwise it is recorded.
    if (session == null || !ConfigLoader.isStatsEnabled()) {
      sendReport(jsonObject, eType);
    } else {
      ReportSender.Holder.instance.record(session, eType, jsonObject);
    }
  }

  /**
   * Complain or other exception events
   *
   * @param eType Event type
   * @param eMsg  Event message
   */
  public void reportEvent(String eType, String eMsg) {
    StringPair keyVal2 = new StringPair(eType, eMsg);
    // The event type goes into the URL query as n and the message as t.
    String url = HttpClient.Holder.INSTANCE.buildUrl(7, keyVal2.params.append("n", keyVal2.first).append("t", keyVal2.second).build());
    if (TextUtils.isEmpty(url)) {
      AdLogger.log("上报==>" + " Url：" + url + "，事件：" + eMsg);
      return;
    }
    String json = keyVal2.buildBody();
    AdRequest2.Builder builder = SdkUtils.buildPostRequest(url);
    builder.resultHandler = new JsonRequestBody(json);
    builder.execute(new EmptyStringCallback(this));
  }

  /**
   * build report json string and dispatch
   *
   * @param json Report json string
   * @param type Report type
   */
  public void reportJsonString(String json, String type) {
    JSONObject paramJson = null;
    if (!TextUtils.isEmpty(json)) {
      try {
        // Empty or malformed JSON leaves paramJson null, and null is still passed on to
        // sendReport.
        paramJson = new JSONObject(json);
      } catch (JSONException ignored) {
      }
    }

    sendReport(paramJson, type);
  }

  public void sendReport(JSONObject paramJson, String type) {
    // 将param放入公共参数
    reportBuilder.type = type;
    reportBuilder.report(paramJson);

    String url = reportBuilder.buildMessage();
    if (TextUtils.isEmpty(url)) {
      AdLogger.log("上报==>" + " Url：" + url + "，事件：" + type);
      return;
    }
    String json = reportBuilder.buildBody();
    AdRequest2.Builder builder = SdkUtils.buildPostRequest(url);
    builder.resultHandler = new JsonRequestBody(json);
    builder.execute(new EmptyStringCallback(this));
  }

  public void reportError(String page, int ecd, String err) {
    boolean ignored = false;
    // Filtering by I_E_CODES only runs for a non-empty page; an empty page always reports.
    if (!TextUtils.isEmpty(page)) {
      try {
        String[] ignoreCodes = null;

        try {
          String ignoreCodeString = BiddingManager.Holder.INSTANCE.getConfig("I_E_CODES", "");
          if (!TextUtils.isEmpty(ignoreCodeString)) {
            ignoreCodes = ignoreCodeString.replaceAll("\\s*", "").split(",|，|\\s+"); // 去除所有空格、并用","、"，"或空格切分字符串
          }
        } catch (Exception e) {
          ignoreCodes = null;
        }

        if (ignoreCodes != null) {
          int length = ignoreCodes.length;
          for (int index = 0; index < length; index++) {
            String ignoreCode = ignoreCodes[index];
            // Each entry is a regular expression matched against the whole decimal code. With
            // I_E_CODES "1001, 40.*", spaces are removed and the split gives 1001 and 40.*, so ecd
            // 4003 matches 40.* and nothing is sent.
            if ((ecd + "").matches(ignoreCode)) {
              ignored = true;
              break;
            }
          }
        }
      } catch (Throwable th) {
      }
    }
    if (ignored) {
      return;
    }

    String type = "7";
    // page stays set on the shared builder after this call.
    reportBuilder.page = page;
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("ecd", ecd);
      jsonObject.put("err", err);
    } catch (JSONException ignored2) {
    }

    if (this.session == null || !ConfigLoader.isStatsEnabled()) {
      sendReport(jsonObject, type);
    } else {
      ReportSender.Holder.instance.record(this.session, type, jsonObject);
    }
  }
}
