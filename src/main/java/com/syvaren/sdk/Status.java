/*
 * Lists ad lifecycle events. Each constant also carries mutable code, message, variable and
 * throwable fields, which the setters fill and toString prints. Enum constants are singletons, so
 * these values stay on the constant and are seen by every user until they are overwritten.
 */
package com.syvaren.sdk;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public enum Status {

  // 信息改变时（带有数据）
  CHANGED,

  // 显示(控件)时(这俩是都不是视频广告必有的。顺序： 展现 -> PRESENTED、EXPOSED)
  PRESENTED, EXPOSED,

  // 激励事件(当用户获得看完 XXX 秒视频的资格时触发)
  REWARDS,

  // 点击时
  CLICKED,

  // 时间流逝时(variable 属性有效)
  TICK,

  // 关闭广告时(插屏或激励中叉号, 开屏中总时间消耗完）
  CLOSED,

  // 产生错误时(code、message 属性有效)
  ERROR,

  // 视频缓存结束时
  VIDEO_CACHED,

  // 视频加载成功时
  VIDEO_READY,

  // 视频开始播放时
  VIDEO_START,

  // 视频继续播放时
  VIDEO_RESUME,

  // 视频暂停播放时
  VIDEO_PAUSE,

  // 视频停止播放时
  VIDEO_STOP,

  // 视频播放完成时
  VIDEO_COMPLETE,

  // 视频播放失败时(code、message 属性有效)
  VIDEO_ERROR,

  // 按钮点击后，弹出下载窗
  DOWNLOAD_DIALOG_SHOW,

  // 点击下载窗时
  DOWNLOAD_DIALOG_DISMISS,

  // 等待下载状态
  DOWNLOAD_PENDING,

  // 下载进度(variable 属性有效)
  DOWNLOADING,

  // 下载暂停
  DOWNLOAD_PAUSED,

  // 下载成功
  DOWNLOAD_SUCCESSFUL,

  // 下载失败(throwable 属性有效)
  DOWNLOAD_FAILED;

  public int code = 0;
  public String message = "";
  public long variable = 0;
  public Throwable throwable;

  public Status apply(int code, String message) {
    this.code = code;
    this.message = message;
    return this;
  }

  public Status setVariable(long variable) {
    // Only TICK, VIDEO_READY, VIDEO_RESUME, CHANGED and DOWNLOADING store the value; other
    // constants ignore it but still return themselves for chaining.
    if (this == TICK || this == VIDEO_READY || this == VIDEO_RESUME || this == CHANGED || this == DOWNLOADING) {
      this.variable = variable;
    }
    return this;
  }

  public Status setThrowable(Throwable throwable) {
    if (this == ERROR || this == VIDEO_ERROR || this == DOWNLOAD_FAILED) {
      this.throwable = throwable;
    }
    return this;
  }


  @NonNull
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder(name());
    // Zero or null fields are omitted, e.g. ERROR with code 3 prints "ERROR -> code: 3, message:
    // ...", while CLICKED prints just its name.
    if (code != 0) builder.append(" -> code: ").append(code).append(", message: ").append(message);
    if (variable != 0) builder.append(" -> variable: ").append(variable);
    if (throwable != null)
      builder.append("\n -> throwable: ").append(SdkUtils.stackTraceToString(throwable));
    return builder.toString();
  }

}
