// Part of the stand-in for the app's backend: the profile tab's endpoints (unlock coins claimed
// after a reward ad, the feedback-reply dot, the skin list and choosing a skin). Seed data comes
// from the seed's "mine" block; what a call changes is kept in memory for the next call.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class MineEndpoints {

    private static final int FAILED = 1;
    private static final int LOGIN_EXPIRED = 1001;

    private final Function<StubServer.Call, Store.User> caller;
    private final JsonObject mine;
    /** The skin each user has chosen; users not in the map wear the seed's default skin. */
    private final Map<Long, Integer> skinInUse = new HashMap<>();

    MineEndpoints(Function<StubServer.Call, Store.User> caller, JsonObject mine) {
        this.caller = caller;
        this.mine = mine == null ? new JsonObject() : mine;
    }

    void register(Map<String, StubServer.Handler> routes) {
        routes.put("activity/getDeblockingCoins", this::unlockCoin);
        routes.put("feedbackRecord/feedbackCount", this::feedbackCount);
        routes.put("config/getBubble", this::skins);
        routes.put("config/setBubble", this::useSkin);
    }

    /** Adds the seed's coins per watched reward ad; data is the user's new count as a string. */
    private StubServer.Reply unlockCoin(StubServer.Call c) {
        Store.User u = caller.apply(c);
        if (u == null) {
            return expired();
        }
        u.deblockingCoins += mine.has("unlockCoinsPerReward") ? mine.get("unlockCoinsPerReward").getAsInt() : 1;
        return new StubServer.Reply(0, "ok", String.valueOf(u.deblockingCoins), 0);
    }

    /** num: the caller's feedback records that have a reply not yet read. */
    private StubServer.Reply feedbackCount(StubServer.Call c) {
        Store.User u = caller.apply(c);
        if (u == null) {
            return expired();
        }
        int num = 0;
        for (JsonElement e : array("feedback")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("userId").getAsLong() == u.id && f.has("reply")
                    && !(f.has("replyRead") && f.get("replyRead").getAsBoolean())) {
                num++;
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("num", num);
        return new StubServer.Reply(0, "ok", out, 0);
    }

    /** The seed's skins, isUse marking the one the caller wears. */
    private StubServer.Reply skins(StubServer.Call c) {
        Store.User u = caller.apply(c);
        if (u == null) {
            return expired();
        }
        int inUse = skinOf(u);
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : array("skins")) {
            JsonObject s = e.getAsJsonObject();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", s.get("id").getAsInt());
            m.put("name", s.get("name").getAsString());
            m.put("icon", s.has("icon") ? s.get("icon").getAsString() : "");
            m.put("backgroundImageUrl", s.has("backgroundImageUrl") ? s.get("backgroundImageUrl").getAsString() : "");
            m.put("isVip", s.has("isVip") ? s.get("isVip").getAsInt() : 0);
            m.put("isUse", s.get("id").getAsInt() == inUse ? 1 : 0);
            out.add(m);
        }
        return new StubServer.Reply(0, "ok", out, out.size());
    }

    /** Puts on the skin given by id; a VIP skin needs a VIP user. */
    private StubServer.Reply useSkin(StubServer.Call c) {
        Store.User u = caller.apply(c);
        if (u == null) {
            return expired();
        }
        Long id = c.getLong("id");
        JsonObject skin = id == null ? null : skin(id.intValue());
        if (skin == null) {
            return new StubServer.Reply(FAILED, "no such skin", null, 0);
        }
        if (skin.has("isVip") && skin.get("isVip").getAsInt() == 1 && u.vipLevel != 1) {
            return new StubServer.Reply(FAILED, "会员专享皮肤，开通会员后可用", null, 0);
        }
        skinInUse.put(u.id, id.intValue());
        return new StubServer.Reply(0, "ok", null, 0);
    }

    private int skinOf(Store.User u) {
        Integer chosen = skinInUse.get(u.id);
        if (chosen != null) {
            return chosen;
        }
        return mine.has("defaultSkin") ? mine.get("defaultSkin").getAsInt() : -1;
    }

    private JsonObject skin(int id) {
        for (JsonElement e : array("skins")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonArray array(String key) {
        return mine.has(key) ? mine.getAsJsonArray(key) : new JsonArray();
    }

    private static StubServer.Reply expired() {
        return new StubServer.Reply(LOGIN_EXPIRED, "登录已过期", null, 0);
    }
}
