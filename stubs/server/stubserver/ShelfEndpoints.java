// Part of the stand-in for the app's backend: the bookshelf tab's circles ("chat/circle/...") and
// square ("talk/...") endpoints. Circles, topics and posts come from the seed's "shelf" block and
// live in memory: a circle created or followed through one call is listed by the next.
//
//   chat/circle/canCreate       userId -> true for a signed-in (not visitor) user owning no circle
//   chat/circle/queryList       page, limit -> every circle, newest first
//   chat/circle/queryFollowList userId, page, limit -> the circles the user has joined
//   chat/circle/queryOwnerList  ownerId -> the circles the user owns
//   chat/circle/create          name, ownerId, summary, faceUrl -> creates the circle
//   chat/circle/follow          circleId, userId -> joins the circle
//   chat/circle/cancelFollow    circleId, userId -> leaves the circle
//   talk/talkGroup/list         page, limit -> topics {title, sayNum: posts under the topic}
//   talk/talkItem/list          contentType, page, limit -> posts of that type, newest first
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ShelfEndpoints {

    private static final int FAILED = 1;

    /** A circle's members shown on its card. */
    private static final int CARD_MEMBERS = 4;

    static final class Member {
        long userId;
        String nickName;
        String headImg;
    }

    static final class Circle {
        int id;
        String name;
        long ownerId;
        String faceUrl;
        String summary;
        String tag;
        int liveStatus;
        /** Joined members, oldest first. */
        final List<Member> members = new ArrayList<>();
    }

    private static final class Post {
        int id;
        int talkGroupId;
        int contentType;
        long userId;
        String nickName;
        String title;
        String content;
        int thumbsUp;
        String createTime;
    }

    private final Store store;
    final List<Circle> circles = new ArrayList<>();
    /** Topics: id to title. */
    private final Map<Integer, String> topics = new LinkedHashMap<>();
    private final List<Post> posts = new ArrayList<>();

    ShelfEndpoints(Store store, JsonObject shelf) {
        this.store = store;
        if (shelf == null) {
            return;
        }
        for (JsonElement e : shelf.getAsJsonArray("circles")) {
            JsonObject o = e.getAsJsonObject();
            Circle c = new Circle();
            c.id = o.get("id").getAsInt();
            c.name = o.get("name").getAsString();
            c.ownerId = o.get("ownerId").getAsLong();
            c.faceUrl = str(o, "faceUrl");
            c.summary = str(o, "summary");
            c.tag = str(o, "tag");
            c.liveStatus = o.has("liveStatus") ? o.get("liveStatus").getAsInt() : 0;
            if (o.has("members")) {
                for (JsonElement m : o.getAsJsonArray("members")) {
                    JsonObject mo = m.getAsJsonObject();
                    c.members.add(member(mo.get("userId").getAsLong(), str(mo, "nickName"), str(mo, "headImg")));
                }
            }
            circles.add(c);
        }
        for (JsonElement e : shelf.getAsJsonArray("topics")) {
            JsonObject o = e.getAsJsonObject();
            topics.put(o.get("id").getAsInt(), o.get("title").getAsString());
        }
        for (JsonElement e : shelf.getAsJsonArray("posts")) {
            JsonObject o = e.getAsJsonObject();
            Post p = new Post();
            p.id = o.get("id").getAsInt();
            p.talkGroupId = o.has("talkGroupId") ? o.get("talkGroupId").getAsInt() : 0;
            p.contentType = o.get("contentType").getAsInt();
            p.userId = o.get("userId").getAsLong();
            p.nickName = str(o, "nickName");
            p.title = str(o, "title");
            p.content = str(o, "content");
            p.thumbsUp = o.has("thumbsUp") ? o.get("thumbsUp").getAsInt() : 0;
            p.createTime = str(o, "createTime");
            posts.add(p);
        }
    }

    void register(Map<String, StubServer.Handler> routes) {
        routes.put("chat/circle/canCreate", this::canCreate);
        routes.put("chat/circle/queryList", this::queryList);
        routes.put("chat/circle/queryFollowList", this::queryFollowList);
        routes.put("chat/circle/queryOwnerList", this::queryOwnerList);
        routes.put("chat/circle/create", this::create);
        routes.put("chat/circle/follow", c -> follow(c, true));
        routes.put("chat/circle/cancelFollow", c -> follow(c, false));
        routes.put("talk/talkGroup/list", this::topicList);
        routes.put("talk/talkItem/list", this::postList);
    }

    // ------------------------------------------------------------------ circles

    private StubServer.Reply canCreate(StubServer.Call c) {
        return ok(mayCreate(caller(c)), 0);
    }

    /** A signed-in user who owns no circle yet may create one. */
    private boolean mayCreate(Store.User u) {
        if (u == null || u.visitor) {
            return false;
        }
        for (Circle circle : circles) {
            if (circle.ownerId == u.id) {
                return false;
            }
        }
        return true;
    }

    private StubServer.Reply queryList(StubServer.Call c) {
        Store.User u = caller(c);
        List<Circle> all = new ArrayList<>(circles);
        java.util.Collections.reverse(all);
        return cards(page(all, c), u);
    }

    private StubServer.Reply queryFollowList(StubServer.Call c) {
        Store.User u = caller(c);
        Long userId = c.getLong("userId");
        if (u == null && userId == null) {
            return ok(new ArrayList<>(), 0);
        }
        List<Circle> joined = new ArrayList<>();
        for (Circle circle : circles) {
            if (indexOf(circle, userId != null ? userId : u.id) >= 0) {
                joined.add(circle);
            }
        }
        return cards(page(joined, c), u);
    }

    private StubServer.Reply queryOwnerList(StubServer.Call c) {
        Long ownerId = c.getLong("ownerId");
        List<Circle> owned = new ArrayList<>();
        for (Circle circle : circles) {
            if (ownerId != null && circle.ownerId == ownerId) {
                owned.add(circle);
            }
        }
        return cards(page(owned, c), caller(c));
    }

    private StubServer.Reply create(StubServer.Call c) {
        Long ownerId = c.getLong("ownerId");
        Store.User owner = ownerId == null ? null : store.users.get(ownerId);
        if (owner == null || owner.visitor) {
            return new StubServer.Reply(FAILED, "请先登录", null, 0);
        }
        if (!mayCreate(owner)) {
            return new StubServer.Reply(FAILED, "每人只能创建一个圈子", null, 0);
        }
        String name = c.get("name");
        if (name == null) {
            return new StubServer.Reply(FAILED, "圈子名称不能为空", null, 0);
        }
        Circle circle = new Circle();
        for (Circle other : circles) {
            circle.id = Math.max(circle.id, other.id);
        }
        circle.id++;
        circle.name = name;
        circle.ownerId = owner.id;
        circle.summary = c.get("summary") == null ? "" : c.get("summary");
        circle.faceUrl = c.get("faceUrl") == null ? "" : c.get("faceUrl");
        circle.tag = "";
        circle.members.add(member(owner.id, owner.nickName, owner.head));
        circles.add(circle);
        return ok(null, 0);
    }

    private StubServer.Reply follow(StubServer.Call c, boolean join) {
        Store.User u = caller(c);
        Circle circle = circle(c.getInt("circleId", 0));
        if (u == null || circle == null) {
            return new StubServer.Reply(FAILED, u == null ? "请先登录" : "圈子不存在", null, 0);
        }
        int at = indexOf(circle, u.id);
        if (join && at < 0) {
            circle.members.add(member(u.id, u.nickName, u.head));
        } else if (!join && at >= 0) {
            circle.members.remove(at);
        }
        return ok(null, circle.members.size());
    }

    /** The GroupBean of each circle as seen by the user (followStatus 1 when joined). */
    private StubServer.Reply cards(List<Circle> list, Store.User u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Circle circle : list) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", circle.id);
            m.put("name", circle.name);
            m.put("ownerId", circle.ownerId);
            m.put("faceUrl", circle.faceUrl);
            m.put("summary", circle.summary);
            m.put("tag", circle.tag);
            m.put("liveStatus", circle.liveStatus);
            m.put("followCount", circle.members.size());
            m.put("dynamicCount", 0);
            m.put("followStatus", u != null && indexOf(circle, u.id) >= 0 ? 1 : 0);
            m.put("userType", u != null && circle.ownerId == u.id ? 1 : 0);
            List<Map<String, Object>> members = new ArrayList<>();
            for (Member member : circle.members.subList(0, Math.min(CARD_MEMBERS, circle.members.size()))) {
                Map<String, Object> mm = new LinkedHashMap<>();
                mm.put("userId", member.userId);
                mm.put("nickName", member.nickName);
                mm.put("headImg", member.headImg);
                members.add(mm);
            }
            m.put("members", members);
            out.add(m);
        }
        return ok(out, out.size());
    }

    // ------------------------------------------------------------------ square

    private StubServer.Reply topicList(StubServer.Call c) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map.Entry<Integer, String> topic : topics.entrySet()) {
            int sayNum = 0;
            for (Post p : posts) {
                if (p.talkGroupId == topic.getKey()) {
                    sayNum++;
                }
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", topic.getKey());
            m.put("title", topic.getValue());
            m.put("sayNum", sayNum);
            all.add(m);
        }
        List<Map<String, Object>> out = page(all, c);
        return ok(out, out.size());
    }

    private StubServer.Reply postList(StubServer.Call c) {
        int contentType = c.getInt("contentType", -1);
        List<Map<String, Object>> all = new ArrayList<>();
        for (int i = posts.size() - 1; i >= 0; i--) {
            Post p = posts.get(i);
            if (p.contentType != contentType) {
                continue;
            }
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("userName", p.nickName);
            user.put("nickName", p.nickName);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", p.id);
            m.put("contentType", p.contentType);
            m.put("userId", p.userId);
            m.put("userInfo", user);
            m.put("title", p.title);
            m.put("content", p.content);
            m.put("replyCount", 0);
            m.put("createTime", p.createTime);
            m.put("imgList", new ArrayList<>());
            m.put("thumbsUp", p.thumbsUp);
            m.put("userIsThumbsUp", 0);
            all.add(m);
        }
        List<Map<String, Object>> out = page(all, c);
        return ok(out, out.size());
    }

    // ------------------------------------------------------------------ helpers

    /** The caller: tokenV2 header first, then the userId parameter. */
    private Store.User caller(StubServer.Call c) {
        if (c.tokenHeader != null && store.tokens.containsKey(c.tokenHeader)) {
            return store.users.get(store.tokens.get(c.tokenHeader));
        }
        Long id = c.getLong("userId");
        return id == null ? null : store.users.get(id);
    }

    Circle circle(int id) {
        for (Circle circle : circles) {
            if (circle.id == id) {
                return circle;
            }
        }
        return null;
    }

    static int indexOf(Circle circle, long userId) {
        for (int i = 0; i < circle.members.size(); i++) {
            if (circle.members.get(i).userId == userId) {
                return i;
            }
        }
        return -1;
    }

    static Member member(long userId, String nickName, String headImg) {
        Member m = new Member();
        m.userId = userId;
        m.nickName = nickName;
        m.headImg = headImg;
        return m;
    }

    private static StubServer.Reply ok(Object data, int count) {
        return new StubServer.Reply(0, "ok", data, count);
    }

    private static <T> List<T> page(List<T> all, StubServer.Call c) {
        int limit = c.getInt("limit", 0);
        if (limit <= 0) {
            return all;
        }
        int pageNo = Math.max(1, c.getInt("page", 1));
        int from = Math.min(all.size(), (pageNo - 1) * limit);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
