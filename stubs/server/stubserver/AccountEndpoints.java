// Part of the stand-in for the app's backend: the account pages' endpoints.
//   userInfo/recommend                   recommendCode -> accepted once per user; an unknown code
//                                        (each user's code is "ZV" + id) is refused
//   userInfo/ApiSendSms/sendWriteOffSms  sends a write-off code to the caller's number
//   user/applyWriteOff                   verifyCode -> the caller's account is gone: its tokens no
//                                        longer sign in and the number's next login makes a new one
//   feedbackRecord/feedback              content, contact, contentType, type, imgList (picture
//                                        addresses), parentId -> a feedback record kept for the caller
//                                        (with the seed's records: mine.feedback, numbered from 1 in
//                                        order; a record's reply is what the profile tab's dot counts)
//   feedbackRecord/myFeedbackDetail      id, page, limit -> the thread of the caller's record id, oldest
//                                        first: each record as the caller's message, its reply after it
//                                        as the service's (userId 0; id the record's, negated)
//   feedbackRecord/feedbackRead          id -> the thread's replies read
//   feedback/save                        name, contact, description, image, quesType -> a find-a-book
//                                        request kept for the caller
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Function;

final class AccountEndpoints {

    private static final int FAILED = 1;
    private static final int LOGIN_EXPIRED = 1001;

    private final Store store;
    private final Function<StubServer.Call, Store.User> caller;
    /** The sign-in codes the login shares: the code last sent to each number */
    private final Map<String, String> smsCodes;
    private final JsonObject account;
    private final Random random = new Random();
    /** Users who have filled in an invitation code */
    private final Set<Long> invited = new HashSet<>();
    /** Feedback records (shared with the profile tab's reply dot) and find-a-book requests, each the request's fields with the caller's id */
    private final JsonArray feedback;
    private final List<Map<String, String>> bookRequests = new ArrayList<>();

    AccountEndpoints(Store store, Function<StubServer.Call, Store.User> caller, Map<String, String> smsCodes,
            JsonObject account, JsonArray feedback) {
        this.store = store;
        this.caller = caller;
        this.smsCodes = smsCodes;
        this.account = account == null ? new JsonObject() : account;
        this.feedback = feedback == null ? new JsonArray() : feedback;
        for (int i = 0; i < this.feedback.size(); i++) {
            this.feedback.get(i).getAsJsonObject().addProperty("id", i + 1);
        }
    }

    void register(Map<String, StubServer.Handler> routes) {
        routes.put("userInfo/recommend", this::invitationCode);
        routes.put("userInfo/ApiSendSms/sendWriteOffSms", this::sendWriteOffCode);
        routes.put("user/applyWriteOff", this::writeOff);
        routes.put("feedbackRecord/feedback", this::feedback);
        routes.put("feedbackRecord/myFeedbackDetail", this::thread);
        routes.put("feedbackRecord/feedbackRead", this::threadRead);
        routes.put("feedback/save", c -> keep(c, bookRequests, "name"));
    }

    private static StubServer.Reply ok(Object data) {
        return new StubServer.Reply(0, "ok", data, 0);
    }

    private static StubServer.Reply fail(int code, String msg) {
        return new StubServer.Reply(code, msg, null, 0);
    }

    private StubServer.Reply invitationCode(StubServer.Call c) {
        Store.User u = caller.apply(c);
        if (u == null) {
            return fail(LOGIN_EXPIRED, "登录已过期");
        }
        String code = c.get("recommendCode");
        Store.User inviter = null;
        for (Store.User other : store.users.values()) {
            if (("ZV" + other.id).equalsIgnoreCase(code == null ? "" : code.trim())) {
                inviter = other;
            }
        }
        if (inviter == null || inviter.id == u.id) {
            return fail(FAILED, "邀请码不存在");
        }
        if (!invited.add(u.id)) {
            return fail(FAILED, "已填写过邀请码");
        }
        return ok("ok");
    }

    private StubServer.Reply sendWriteOffCode(StubServer.Call c) {
        Store.User u = caller.apply(c);
        if (u == null) {
            return fail(LOGIN_EXPIRED, "登录已过期");
        }
        if (u.mobile == null || u.mobile.isEmpty()) {
            return fail(FAILED, "请先绑定手机号");
        }
        smsCodes.put(u.mobile, String.format("%04d", random.nextInt(10_000)));
        return ok(null);
    }

    private StubServer.Reply writeOff(StubServer.Call c) {
        Store.User u = caller.apply(c);
        if (u == null) {
            return fail(LOGIN_EXPIRED, "登录已过期");
        }
        String sent = u.mobile == null ? null : smsCodes.get(u.mobile);
        if (sent == null || !sent.equals(c.get("verifyCode"))) {
            return fail(FAILED, "验证码错误");
        }
        smsCodes.remove(u.mobile);
        store.users.remove(u.id);
        store.tokens.values().removeIf(id -> id == u.id);
        store.pushConfigs.values().removeIf(p -> p.userId == u.id);
        return ok(null);
    }

    /** Keeps the caller's request in the list; the required field must not be blank. */
    private StubServer.Reply keep(StubServer.Call c, List<Map<String, String>> into, String required) {
        Store.User u = caller.apply(c);
        if (u == null) {
            return fail(LOGIN_EXPIRED, "登录已过期");
        }
        if (c.get(required) == null && c.get("imgList") == null) {
            return fail(FAILED, "内容不能为空");
        }
        Map<String, String> record = new java.util.LinkedHashMap<>(c.params);
        record.put("userId", String.valueOf(u.id));
        synchronized (into) {
            record.put("id", String.valueOf(into.size() + 1));
            into.add(record);
        }
        return ok(null);
    }

    /** Keeps the caller's feedback (the first of a thread, or one with its parentId) with its pictures. */
    private StubServer.Reply feedback(StubServer.Call c) {
        Store.User u = caller.apply(c);
        if (u == null) {
            return fail(LOGIN_EXPIRED, "登录已过期");
        }
        String images = c.get("imgList");
        JsonElement imgList = images == null || !images.startsWith("[") ? new JsonArray() : JsonParser.parseString(images);
        if (c.get("content") == null && imgList.getAsJsonArray().isEmpty()) {
            return fail(FAILED, "内容不能为空");
        }
        JsonObject record = new JsonObject();
        c.params.keySet().stream().filter(k -> c.get(k) != null).forEach(k -> record.addProperty(k, c.get(k)));
        record.remove("imgList");
        if (!imgList.getAsJsonArray().isEmpty()) {
            record.add("imgList", imgList);
        }
        record.addProperty("userId", u.id);
        record.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        synchronized (feedback) {
            record.addProperty("id", feedback.size() + 1);
            feedback.add(record);
        }
        return ok(null);
    }

    /** The caller's records of the thread that starts at id, or null when it is not the caller's. */
    private List<JsonObject> threadOf(StubServer.Call c, Store.User u) {
        long id = c.getInt("id", -1);
        List<JsonObject> out = new ArrayList<>();
        synchronized (feedback) {
            for (JsonElement e : feedback) {
                JsonObject f = e.getAsJsonObject();
                boolean inThread = f.get("id").getAsLong() == id && !f.has("parentId")
                        || f.has("parentId") && f.get("parentId").getAsString().equals(String.valueOf(id));
                if (inThread && f.get("userId").getAsLong() == u.id) {
                    out.add(f);
                }
            }
        }
        return out.isEmpty() || out.get(0).has("parentId") ? null : out;
    }

    private StubServer.Reply thread(StubServer.Call c) {
        Store.User u = caller.apply(c);
        if (u == null) {
            return fail(LOGIN_EXPIRED, "登录已过期");
        }
        List<JsonObject> records = threadOf(c, u);
        if (records == null) {
            return fail(FAILED, "反馈不存在");
        }
        List<Map<String, Object>> messages = new ArrayList<>();
        for (JsonObject f : records) {
            String time = f.has("createTime") ? f.get("createTime").getAsString() : "";
            Map<String, Object> content = new java.util.LinkedHashMap<>();
            content.put("content", f.has("content") ? f.get("content").getAsString() : null);
            content.put("imgList", f.has("imgList") ? f.get("imgList") : null);
            messages.add(message(f.get("id").getAsInt(), u.id, u.nickName, content, time, f));
            if (f.has("reply")) {
                Map<String, Object> reply = new java.util.LinkedHashMap<>();
                reply.put("content", f.get("reply").getAsString());
                messages.add(message(-f.get("id").getAsInt(), 0, "客服", reply, time, f));
            }
        }
        int limit = Math.max(1, c.getInt("limit", 20));
        int from = Math.min(messages.size(), (Math.max(1, c.getInt("page", 1)) - 1) * limit);
        return new StubServer.Reply(0, "ok", messages.subList(from, Math.min(messages.size(), from + limit)),
                messages.size());
    }

    private static Map<String, Object> message(int id, long userId, String userName, Map<String, Object> content,
            String time, JsonObject record) {
        Map<String, Object> m = new java.util.LinkedHashMap<>();
        m.put("id", id);
        m.put("userId", userId);
        m.put("userName", userName);
        m.put("feedbackContentMap", content);
        m.put("contentType", content.get("imgList") == null ? 1 : 3);
        m.put("createTime", time);
        m.put("replyStatus", record.has("reply") ? 1 : 0);
        m.put("readStatus", record.has("replyRead") && record.get("replyRead").getAsBoolean() ? 1 : 0);
        return m;
    }

    private StubServer.Reply threadRead(StubServer.Call c) {
        Store.User u = caller.apply(c);
        if (u == null) {
            return fail(LOGIN_EXPIRED, "登录已过期");
        }
        List<JsonObject> records = threadOf(c, u);
        if (records == null) {
            return fail(FAILED, "反馈不存在");
        }
        synchronized (feedback) {
            records.forEach(f -> f.addProperty("replyRead", true));
        }
        return ok(null);
    }
}
