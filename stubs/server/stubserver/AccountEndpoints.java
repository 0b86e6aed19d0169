// Part of the stand-in for the app's backend: the account pages' endpoints.
//   userInfo/recommend                   recommendCode -> accepted once per user; an unknown code
//                                        (each user's code is "ZV" + id) is refused
//   userInfo/ApiSendSms/sendWriteOffSms  sends a write-off code to the caller's number
//   user/applyWriteOff                   verifyCode -> the caller's account is gone: its tokens no
//                                        longer sign in and the number's next login makes a new one
//   feedbackRecord/feedback              content, contact, contentType, type, imgList (picture
//                                        addresses), parentId -> a feedback record kept for the caller
//   feedback/save                        name, contact, description, image, quesType -> a find-a-book
//                                        request kept for the caller
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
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
    /** Feedback records and find-a-book requests, each the request's fields with the caller's id */
    private final List<Map<String, String>> feedback = new ArrayList<>();
    private final List<Map<String, String>> bookRequests = new ArrayList<>();

    AccountEndpoints(Store store, Function<StubServer.Call, Store.User> caller, Map<String, String> smsCodes,
            JsonObject account) {
        this.store = store;
        this.caller = caller;
        this.smsCodes = smsCodes;
        this.account = account == null ? new JsonObject() : account;
    }

    void register(Map<String, StubServer.Handler> routes) {
        routes.put("userInfo/recommend", this::invitationCode);
        routes.put("userInfo/ApiSendSms/sendWriteOffSms", this::sendWriteOffCode);
        routes.put("user/applyWriteOff", this::writeOff);
        routes.put("feedbackRecord/feedback", c -> keep(c, feedback, "content"));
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
}
