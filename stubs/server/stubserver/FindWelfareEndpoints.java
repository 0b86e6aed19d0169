// Part of the stand-in for the app's backend: the welfare tab's endpoints (the treasure box, task
// gold, daily sign-in and its video bonus, gold for watched videos, the new-user reward) and the
// welfare web page itself. Rewards and limits come from the seed's "welfare" block; what each user
// has claimed today is kept here, and the gold goes to the store's user.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

final class FindWelfareEndpoints {

    /** The path of the welfare page (ApiEndpoints.URL_WELFARE_WEB without its host). */
    static final String PAGE_PATH = "/ss-web-app/benefits-page";

    /** The new-user login reward's task type in checkTask. */
    private static final int TASK_TYPE_NEW_USER = 7;

    private final Store store;
    private final JsonObject welfare;
    private final Map<Long, State> states = new HashMap<>();

    /** What one user has done on the welfare page; the daily parts start again each day. */
    private static final class State {
        LocalDate day;
        /** task id to times claimed today */
        final Map<Integer, Integer> claims = new HashMap<>();
        final Set<Integer> openedBoxes = new HashSet<>();
        /** when the current box's countdown started: the first visit of the day or the last opening */
        long boxClock;
        int videoCount;
        boolean signInDoubled;
        LocalDate lastSignIn;
        int signInStreak;
        boolean newUserRewarded;
    }

    FindWelfareEndpoints(Store store, JsonObject welfare) {
        this.store = store;
        this.welfare = welfare == null ? new JsonObject() : welfare;
    }

    void register(Map<String, StubServer.Handler> routes, HttpServer server) {
        routes.put("config/v2/welfare", this::welfareInfo);
        routes.put("book/task/finishTask", this::finishTask);
        routes.put("book/task/zenvalor/finishTask", this::videoGold);
        routes.put("book/task/signupWatchVideo", this::signInVideo);
        routes.put("book/task/zenvalor/checkTask", this::checkTask);
        routes.put("completeTask", this::completeTask);
        server.createContext(PAGE_PATH, this::page);
    }

    // ------------------------------------------------------------------ endpoints

    /** The treasure boxes: opened (2), the current one ready (1) or counting down (0), later ones waiting (0). */
    private StubServer.Reply welfareInfo(StubServer.Call c) {
        Store.User u = caller(c);
        if (u == null) {
            return expired();
        }
        State s = state(u);
        long now = store.now();
        List<Map<String, Object>> boxes = new ArrayList<>();
        boolean currentSeen = false;
        for (JsonElement e : arr(welfare, "boxes")) {
            JsonObject box = e.getAsJsonObject();
            int id = box.get("id").getAsInt();
            long interval = box.get("intervalSeconds").getAsLong();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", id);
            m.put("rewardValue", String.valueOf(box.get("reward").getAsInt()));
            if (s.openedBoxes.contains(id)) {
                m.put("status", 2);
                m.put("countDown", 0);
            } else if (!currentSeen) {
                currentSeen = true;
                long left = s.boxClock + interval * 1000 - now;
                m.put("status", left <= 0 ? 1 : 0);
                m.put("countDown", left <= 0 ? 0 : (left + 999) / 1000);
            } else {
                m.put("status", 0);
                m.put("countDown", interval);
            }
            boxes.add(m);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("boxTaskList", boxes);
        return ok("ok", out);
    }

    /** Finishes a task of the page (a box, the daily sign-in or a seeded task); data is the gold granted. */
    private StubServer.Reply finishTask(StubServer.Call c) {
        Store.User u = caller(c);
        if (u == null) {
            return expired();
        }
        Integer id = c.getLong("id") == null ? null : c.getLong("id").intValue();
        if (id == null) {
            return fail("缺少任务id");
        }
        State s = state(u);
        JsonObject box = find(arr(welfare, "boxes"), id);
        if (box != null) {
            return openBox(u, s, id, box);
        }
        JsonObject signIn = welfare.getAsJsonObject("signIn");
        if (signIn != null && signIn.get("taskId").getAsInt() == id) {
            return signIn(u, s, signIn);
        }
        JsonObject task = find(arr(welfare, "tasks"), id);
        if (task == null) {
            return fail("任务不存在");
        }
        if (task.has("video") && task.get("video").getAsBoolean()) {
            return fail("观看视频后完成");
        }
        if (task.has("readMinutes") && u.readMinutesToday < task.get("readMinutes").getAsInt()) {
            return fail("今日阅读时长未达到" + task.get("readMinutes").getAsInt() + "分钟");
        }
        int times = task.has("dailyTimes") ? task.get("dailyTimes").getAsInt() : 1;
        int done = s.claims.getOrDefault(id, 0);
        if (done >= times) {
            return fail("今日已完成");
        }
        s.claims.put(id, done + 1);
        int reward = task.get("rewardValue").getAsInt();
        u.gold += reward;
        return ok("领取成功", String.valueOf(reward));
    }

    /** Gold for one watched video (task 10): the seed's rewards in turn, status 1 once they are used up. */
    private StubServer.Reply videoGold(StubServer.Call c) {
        Store.User u = caller(c);
        if (u == null) {
            return expired();
        }
        State s = state(u);
        JsonArray rewards = arr(welfare.getAsJsonObject("videoGold"), "rewards");
        Map<String, Object> out = new LinkedHashMap<>();
        if (s.videoCount >= rewards.size()) {
            out.put("status", 1);
            out.put("rewardValue", "0");
            out.put("nextRewardValue", "0");
            return ok("今日视频次数已用完", out);
        }
        int reward = rewards.get(s.videoCount).getAsInt();
        s.videoCount++;
        u.gold += reward;
        out.put("status", 0);
        out.put("rewardValue", String.valueOf(reward));
        out.put("nextRewardValue", s.videoCount < rewards.size() ? String.valueOf(rewards.get(s.videoCount).getAsInt()) : "0");
        return ok("ok", out);
    }

    /** The sign-in's video bonus: once a day, after signing in; data is the gold granted. */
    private StubServer.Reply signInVideo(StubServer.Call c) {
        Store.User u = caller(c);
        if (u == null) {
            return expired();
        }
        State s = state(u);
        if (!s.day.equals(s.lastSignIn)) {
            return fail("请先签到");
        }
        if (s.signInDoubled) {
            return fail("今日已领取");
        }
        s.signInDoubled = true;
        int reward = welfare.getAsJsonObject("signIn").get("videoReward").getAsInt();
        u.gold += reward;
        return ok("ok", String.valueOf(reward));
    }

    /** The new-user login reward: granted on the first check of a signed-in user, never again. */
    private StubServer.Reply checkTask(StubServer.Call c) {
        Store.User u = caller(c);
        if (u == null) {
            return expired();
        }
        State s = state(u);
        int reward = welfare.get("newUserReward").getAsInt();
        Map<String, Object> out = new LinkedHashMap<>();
        boolean grant = c.getInt("taskType", 0) == TASK_TYPE_NEW_USER && !u.visitor && !s.newUserRewarded;
        if (grant) {
            s.newUserRewarded = true;
            u.gold += reward;
        }
        out.put("checkFlag", grant);
        out.put("value", String.valueOf(reward));
        return ok("ok", out);
    }

    /** A video task of the page, finished after its ad: once a day, for the task's gold. */
    private StubServer.Reply completeTask(StubServer.Call c) {
        Store.User u = caller(c);
        if (u == null) {
            return expired();
        }
        Long taskId = c.getLong("taskId");
        JsonObject task = taskId == null ? null : find(arr(welfare, "tasks"), taskId.intValue());
        if (task == null || !task.has("video") || !task.get("video").getAsBoolean()) {
            return fail("任务不存在");
        }
        State s = state(u);
        int id = taskId.intValue();
        if (s.claims.getOrDefault(id, 0) > 0) {
            return fail("今日已完成");
        }
        s.claims.put(id, 1);
        int reward = task.get("rewardValue").getAsInt();
        u.gold += reward;
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("status", 0);
        out.put("rewardValue", String.valueOf(reward));
        out.put("nextRewardValue", "0");
        return ok("任务完成，获得" + reward + "金币", out);
    }

    private StubServer.Reply openBox(Store.User u, State s, int id, JsonObject box) {
        if (s.openedBoxes.contains(id)) {
            return fail("宝箱已开启");
        }
        JsonObject current = null;
        for (JsonElement e : arr(welfare, "boxes")) {
            if (!s.openedBoxes.contains(e.getAsJsonObject().get("id").getAsInt())) {
                current = e.getAsJsonObject();
                break;
            }
        }
        long now = store.now();
        if (current != box || s.boxClock + box.get("intervalSeconds").getAsLong() * 1000 > now) {
            return fail("宝箱还未到开启时间");
        }
        s.openedBoxes.add(id);
        s.boxClock = now;
        int reward = box.get("reward").getAsInt();
        u.gold += reward;
        return ok("领取成功", String.valueOf(reward));
    }

    /** Once a day; consecutive days climb the seed's rewards, a missed day starts again. */
    private StubServer.Reply signIn(Store.User u, State s, JsonObject signIn) {
        if (s.day.equals(s.lastSignIn)) {
            return fail("今日已签到");
        }
        s.signInStreak = s.day.minusDays(1).equals(s.lastSignIn) ? s.signInStreak + 1 : 1;
        s.lastSignIn = s.day;
        JsonArray rewards = arr(signIn, "rewards");
        int reward = rewards.get(Math.min(s.signInStreak, rewards.size()) - 1).getAsInt();
        u.gold += reward;
        return ok("签到成功", String.valueOf(reward));
    }

    // ------------------------------------------------------------------ the web page

    /**
     * The welfare page: the seed's sign-in, video, box and task rows, each button calling the
     * "Android" bridge of the welfare tab; cacheCalear and isAppraiseCompleted reload it.
     */
    private void page(HttpExchange ex) throws IOException {
        StringBuilder rows = new StringBuilder();
        JsonObject signIn = welfare.getAsJsonObject("signIn");
        if (signIn != null) {
            rows.append(row("每日签到", "连续签到最高" + max(arr(signIn, "rewards")) + "金币",
                    "签到", "Android.getTaskGold('{\"id\":" + signIn.get("taskId").getAsInt() + "}')"));
            rows.append(row("看视频签到奖励", "+" + signIn.get("videoReward").getAsInt() + "金币",
                    "去观看", "Android.getAdType('71')"));
        }
        JsonObject videoGold = welfare.getAsJsonObject("videoGold");
        if (videoGold != null) {
            rows.append(row("看视频领金币", "每日" + arr(videoGold, "rewards").size() + "次",
                    "去观看", "Android.getAdType('REWARD_COMMON')"));
        }
        for (JsonElement e : arr(welfare, "boxes")) {
            JsonObject box = e.getAsJsonObject();
            rows.append(row("宝箱", "+" + box.get("reward").getAsInt() + "金币", "开宝箱",
                    "Android.getTaskGold('{\"id\":" + box.get("id").getAsInt() + "}')"));
        }
        for (JsonElement e : arr(welfare, "tasks")) {
            JsonObject task = e.getAsJsonObject();
            int id = task.get("id").getAsInt();
            String call;
            if (task.has("shake") && task.get("shake").getAsBoolean()) {
                int times = task.has("dailyTimes") ? task.get("dailyTimes").getAsInt() : 1;
                call = "Android.showShakeDlg('{\"id\":" + id + ",\"surplusTimes\":" + times + "}')";
            } else if (task.has("video") && task.get("video").getAsBoolean()) {
                call = "Android.videoUnlockTask('" + id + "')";
            } else {
                call = "Android.getTaskGold('{\"id\":" + id + "}')";
            }
            rows.append(row(escape(task.get("name").getAsString()), "+" + task.get("rewardValue").getAsInt() + "金币",
                    "领取", call));
        }
        String html = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>福利中心</title>"
                + "<style>body{margin:0;padding:56px 12px 12px;font-family:sans-serif;background:#f7f7f7;color:#333}"
                + ".row{display:flex;align-items:center;background:#fff;border-radius:8px;padding:12px;margin-bottom:8px}"
                + ".row div{flex:1}.row small{color:#999}"
                + "button{border:0;border-radius:16px;background:#ff5a3c;color:#fff;padding:6px 14px}</style>"
                + "<script>function cacheCalear(){location.reload();}"
                + "function isAppraiseCompleted(id){location.reload();}</script>"
                + "</head><body>\n" + rows + "</body></html>\n";
        byte[] out = html.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static String row(String title, String hint, String button, String onclick) {
        return "<div class=\"row\"><div>" + title + "<br><small>" + hint + "</small></div>"
                + "<button onclick=\"" + onclick.replace("\"", "&quot;") + "\">" + button + "</button></div>\n";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ------------------------------------------------------------------ helpers

    /** The caller by token, else by the userId parameter or header, as the other endpoints find it. */
    private Store.User caller(StubServer.Call c) {
        if (c.tokenHeader != null && !c.tokenHeader.isEmpty()) {
            Long id = store.tokens.get(c.tokenHeader);
            if (id != null) {
                return store.users.get(id);
            }
        }
        Long id = c.getLong("userId");
        if (id == null && c.userIdHeader != null) {
            try {
                id = Long.parseLong(c.userIdHeader.trim());
            } catch (NumberFormatException ignored) {
                id = null;
            }
        }
        return id == null ? null : store.users.get(id);
    }

    /** The user's state, its daily part started again when the day has changed. */
    private State state(Store.User u) {
        State s = states.computeIfAbsent(u.id, k -> new State());
        LocalDate today = LocalDate.now();
        if (!today.equals(s.day)) {
            s.day = today;
            s.claims.clear();
            s.openedBoxes.clear();
            s.videoCount = 0;
            s.signInDoubled = false;
            s.boxClock = store.now();
        }
        return s;
    }

    private static JsonObject find(JsonArray items, int id) {
        for (JsonElement e : items) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static int max(JsonArray values) {
        int m = 0;
        for (JsonElement e : values) {
            m = Math.max(m, e.getAsInt());
        }
        return m;
    }

    private static JsonArray arr(JsonObject o, String key) {
        return o != null && o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static StubServer.Reply ok(String msg, Object data) {
        return new StubServer.Reply(0, msg, data, 0);
    }

    private static StubServer.Reply fail(String msg) {
        return new StubServer.Reply(1, msg, null, 0);
    }

    private static StubServer.Reply expired() {
        return new StubServer.Reply(1001, "登录已过期", null, 0);
    }
}
