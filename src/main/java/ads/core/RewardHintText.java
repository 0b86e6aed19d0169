/*
 * Tracks, for the types 61, 66, 70 and 71 only, when a reward ad was last shown and how many
 * times, stored in UserSession as "timestamp-count" under the type. recordShown raises the count
 * and stamps the time; getHint reads it back and returns a wait-30-minutes message, a
 * come-back-tomorrow message, or an empty string. getHint clears a record from another day, after
 * which recordShown starts again at 1.
 */
package ads.core;

import android.text.TextUtils;

import app.user.UserSession;

import util.DateUtils;

import logging.AdLogger;

public class RewardHintText {
    // 等待分钟数及提示文案
    public final int waitMinutes = 30;
    /**
     * Built from waitMinutes when the instance is created, so the text always shows the number of
     * minutes getHint waits.
     */
    public final String waitMessage = String.format("%d分钟后再观看~", waitMinutes);
    public final String tomorrowMessage = "明日再来~";

    // 单例持有者
    public static class InstanceHolder {
        public static final RewardHintText INSTANCE = new RewardHintText();
        public static RewardHintText getInstance() {
            return INSTANCE;
        }
    }

    public RewardHintText() {
    }

    public static RewardHintText getInstance() {
        return InstanceHolder.getInstance();
    }

    // 记录格式：时间戳-观看次数
    public void recordShown(String type) {
        String currentValue = UserSession.getInstance().getStringValue(type);
        if ("61".equals(type)
                || "66".equals(type)
                || "71".equals(type)
                || "70".equals(type)
        ) {
            try {
                // Example: stored "T-2" becomes "now-3". An empty value or one without a dash
                // restarts at 1; a non-numeric count makes parseInt throw, which is only logged
                // and leaves the value unchanged.
                if (!TextUtils.isEmpty(currentValue) && currentValue.contains("-")) {
                    String[] parts = currentValue.split("-");
                    int count = Integer.parseInt(parts[1]) + 1;
                    UserSession.getInstance().setStringValue(type, String.format("%s-%s", System.currentTimeMillis(), count));
                } else {
                    UserSession.getInstance().setStringValue(type, String.format("%s-%s", System.currentTimeMillis(), 1));
                }
            } catch (Exception e) {
                AdLogger.log("RewardAdLimit-----异常：%s", e.toString());
            }
        }
    }

    /**
     * A count of 5 or more gives tomorrowMessage; 2 to 4 gives waitMessage while at most 30 whole
     * minutes have passed since the last show; anything else, or another type, gives an empty
     * string. Example: count 3 shown 20 minutes ago gives the wait message, 31 minutes ago an
     * empty string.
     */
    public String getHint(String type) {
        String currentValue = "";
        String currentDay = DateUtils.format("yyyy-MM-dd");
        String lastDay = UserSession.getInstance().getStringValue(type);
        if ("61".equals(type)
                || "66".equals(type)
                || "71".equals(type)
                || "70".equals(type)
        ) {
            if (TextUtils.isEmpty(lastDay)) {
                return currentValue;
            }
            String[] parts = lastDay.split("-");
            if (parts == null || parts.length != 2) {
                return currentValue;
            }
            String watchTime = parts[0];
            String watchCount = parts[1];
            // The stored timestamp is formatted in the same yyyy-MM-dd pattern as today; a record
            // from any other day is cleared so counting restarts.
            if (currentDay.equals(DateUtils.formatTimestamp(watchTime, "yyyy-MM-dd"))) {
                int count = Integer.parseInt(watchCount);
                long lastTime = Long.parseLong(watchTime);
                currentValue = "";
                if (count >= 5) {
                    currentValue = tomorrowMessage;
                } else if (count >= 2) {
                    // 计算时间差
                    long timeDiff = System.currentTimeMillis() - lastTime;
                    long minutesDiff = timeDiff / (1000 * 60);
                    if (minutesDiff <= waitMinutes) {
                        currentValue = waitMessage;
                    }
                }
            } else {
                UserSession.getInstance().setStringValue(type, "");
            }
        }
        return currentValue;
    }
}
