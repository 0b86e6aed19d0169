// Part of the stand-in for the app's backend: the circles' own pages ("chat/..."), beside the
// circle lists that ShelfEndpoints serves from the same circles. Dynamics, comments, gifts and the
// assigned books start from the seed's "circles" block; everything a call stores the next returns.
//
//   chat/circle/getDetail       circleId -> the circle as the caller sees it (joined, owner, live room)
//   (and the voice rooms' calls: RoomEndpoints)
//   chat/circle/modify          userId, circleId, name, summary, faceUrl -> the owner edits the circle
//   chat/circle/queryFollowers  circleId, page, limit -> the members, owner first
//   chat/circle/removeFollow    userId, ownerId, circleId -> the owner removes a member
//   chat/gift/getGiftRankList, chat/gift/getDayGiftRankList  circleId, page, limit
//                               -> the senders by coins given in the circle's rooms (all, today)
//   chat/dynamic/dynamicList    circleId, page, limit -> the circle's dynamics, newest first (from the
//                               one store of dynamics, Store.dynamics; chat/dynamic/createDynamic:
//                               ForumEndpoints)
//   chat/dynamic/dynamicInfo    dynamicId -> one dynamic
//   chat/dynamic/dynamicThumbsUp id, thumbsUpType (1 like, 2 unlike) -> a dynamic's or comment's like
//   chat/dynamic/dynamicCommentList dynamicId, page, limit -> a dynamic's comments (with their
//                               replies); given a comment's id, that comment's replies
//   chat/dynamic/createDynamicComment dynamicId, parentId, content -> a comment (parentId 0 or the
//                               dynamic's id) or a reply (parentId a comment's id)
//   chat/idcard/needIdCard      userId -> true until the user's ID has been accepted
//   chat/idcard/validateIdCard  name, idCard, userId -> checks the number (length, date, check
//                               character); accepted once per user
//   book/activity/assignedBook  activityId -> the activity's books (each with its category's channel)
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import stubserver.Dynamics.Comment;
import stubserver.Dynamics.Dynamic;

final class ChatEndpoints {

    private static final int FAILED = 1;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** One gift given in a circle's room. */
    static final class Gift {
        int circleId;
        long rewarderId;
        int coin;
        LocalDate day;
    }

    private final Store store;
    private final ShelfEndpoints shelf;
    /** The one store of dynamics (Store.dynamics), which the forum and the user pages share. */
    private final List<Dynamic> dynamics;
    private final List<Comment> comments;
    final List<Gift> gifts = new ArrayList<>();
    private final Set<Long> verified = new HashSet<>();
    private final List<JsonObject> assignedBooks = new ArrayList<>();
    /** The circles' voice rooms. */
    private final RoomEndpoints rooms;
    /** A book as the book pages list it (its channel from its category). */
    private final Function<Store.Book, Map<String, Object>> bookFields;

    ChatEndpoints(Store store, ShelfEndpoints shelf, Function<Store.Book, Map<String, Object>> bookFields, JsonObject seed,
                  JsonObject voice) {
        this.store = store;
        this.shelf = shelf;
        this.bookFields = bookFields;
        this.rooms = new RoomEndpoints(store, shelf, this, voice);
        this.dynamics = store.dynamics.dynamics;
        this.comments = store.dynamics.comments;
        if (seed == null) {
            return;
        }
        for (JsonElement e : seed.getAsJsonArray("dynamics")) {
            JsonObject o = e.getAsJsonObject();
            Dynamic d = new Dynamic();
            d.id = o.get("id").getAsInt();
            d.circleId = o.get("circleId").getAsInt();
            d.userId = o.get("userId").getAsLong();
            d.content = o.get("content").getAsString();
            d.createTime = o.get("createTime").getAsString();
            if (o.has("images")) {
                for (JsonElement i : o.getAsJsonArray("images")) {
                    d.images.add(i.getAsString());
                }
            }
            dynamics.add(d);
        }
        for (JsonElement e : seed.getAsJsonArray("gifts")) {
            JsonObject o = e.getAsJsonObject();
            Gift g = new Gift();
            g.circleId = o.get("circleId").getAsInt();
            g.rewarderId = o.get("rewarderId").getAsLong();
            g.coin = o.get("coin").getAsInt();
            g.day = LocalDate.now().minusDays(o.get("daysAgo").getAsInt());
            gifts.add(g);
        }
        for (JsonElement e : seed.getAsJsonArray("assignedBooks")) {
            assignedBooks.add(e.getAsJsonObject());
        }
    }

    void register(Map<String, StubServer.Handler> routes, HttpServer server) {
        rooms.register(routes, server);
        routes.put("chat/circle/getDetail", this::detail);
        routes.put("chat/circle/modify", this::modify);
        routes.put("chat/circle/queryFollowers", this::followers);
        routes.put("chat/circle/removeFollow", this::removeFollow);
        routes.put("chat/gift/getGiftRankList", c -> ranks(c, false));
        routes.put("chat/gift/getDayGiftRankList", c -> ranks(c, true));
        routes.put("chat/dynamic/dynamicList", this::dynamicList);
        routes.put("chat/dynamic/dynamicInfo", this::dynamicInfo);
        routes.put("chat/dynamic/dynamicThumbsUp", this::thumbsUp);
        routes.put("chat/dynamic/dynamicCommentList", this::commentList);
        routes.put("chat/dynamic/createDynamicComment", this::createComment);
        routes.put("chat/idcard/needIdCard", c -> ok(caller(c) == null || !verified.contains(caller(c).id), 0));
        routes.put("chat/idcard/validateIdCard", this::validateIdCard);
        routes.put("book/activity/assignedBook", this::assignedBook);
    }

    // ------------------------------------------------------------------ circles

    private StubServer.Reply detail(StubServer.Call c) {
        ShelfEndpoints.Circle circle = shelf.circle(c.getInt("circleId", 0));
        if (circle == null) {
            return fail("圈子不存在");
        }
        Store.User u = caller(c);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", circle.id);
        m.put("name", circle.name);
        m.put("ownerId", circle.ownerId);
        m.put("faceUrl", circle.faceUrl);
        m.put("summary", circle.summary);
        m.put("tag", circle.tag);
        m.put("followCount", circle.members.size());
        m.put("dynamicCount", (int) dynamics.stream().filter(d -> d.circleId == circle.id).count());
        m.put("followStatus", u != null && ShelfEndpoints.indexOf(circle, u.id) >= 0 ? 1 : 0);
        m.put("userType", u != null && circle.ownerId == u.id ? 1 : 0);
        m.put("status", 2);
        m.put("buttonTxt", "");
        RoomEndpoints.Room live = rooms.liveRoom(circle.id);
        m.put("liveStatus", live != null ? 1 : circle.liveStatus);
        m.put("lastRoomId", live == null ? 0 : live.roomId);
        m.put("lastChatId", live == null ? 0 : live.chatId);
        int coins = 0;
        for (Gift g : gifts) {
            coins += g.circleId == circle.id ? g.coin : 0;
        }
        int exp = circle.members.size() * 10 + coins;
        int level = Math.min(6, 1 + exp / 100);
        m.put("circleLevel", level);
        // each level past the first gives the room one more seat ("Lv3：聊天室麦位+1")
        m.put("maxSeatSize", 8 + level - 1);
        m.put("exp", exp % 100);
        m.put("nextLeveExp", 100);
        m.put("nextLevelEquity", level < 6 ? "Lv" + (level + 1) + "：聊天室麦位+1" : "");
        return ok(m, 0);
    }

    private StubServer.Reply modify(StubServer.Call c) {
        ShelfEndpoints.Circle circle = shelf.circle(c.getInt("circleId", 0));
        Store.User u = caller(c);
        if (circle == null || u == null || circle.ownerId != u.id) {
            return fail("只有圈主可以修改圈子资料");
        }
        if (c.get("name") != null) {
            circle.name = c.get("name");
        }
        if (c.get("summary") != null) {
            circle.summary = c.get("summary");
        }
        if (c.get("faceUrl") != null) {
            circle.faceUrl = c.get("faceUrl");
        }
        return ok(null, 0);
    }

    private StubServer.Reply followers(StubServer.Call c) {
        ShelfEndpoints.Circle circle = shelf.circle(c.getInt("circleId", 0));
        if (circle == null) {
            return ok(new ArrayList<>(), 0);
        }
        List<Map<String, Object>> all = new ArrayList<>();
        for (ShelfEndpoints.Member member : circle.members) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", circle.id);
            m.put("userId", member.userId);
            m.put("nickName", member.nickName);
            m.put("name", member.nickName);
            m.put("headImg", member.headImg);
            m.put("followStatus", 0);
            if (member.userId == circle.ownerId) {
                all.add(0, m);
            } else {
                all.add(m);
            }
        }
        List<Map<String, Object>> out = page(all, c);
        return ok(out, out.size());
    }

    private StubServer.Reply removeFollow(StubServer.Call c) {
        ShelfEndpoints.Circle circle = shelf.circle(c.getInt("circleId", 0));
        Store.User owner = c.tokenHeader == null ? null : store.users.get(store.tokens.get(c.tokenHeader));
        Long userId = c.getLong("userId");
        if (circle == null || owner == null || circle.ownerId != owner.id || userId == null || userId == circle.ownerId) {
            return fail("只有圈主可以移除成员");
        }
        int at = ShelfEndpoints.indexOf(circle, userId);
        if (at < 0) {
            return fail("该用户不是圈子成员");
        }
        circle.members.remove(at);
        return ok(null, 0);
    }

    // ------------------------------------------------------------------ gift ranks

    private StubServer.Reply ranks(StubServer.Call c, boolean today) {
        int circleId = c.getInt("circleId", 0);
        Map<Long, Integer> sums = new LinkedHashMap<>();
        for (Gift g : gifts) {
            if (g.circleId == circleId && (!today || g.day.equals(LocalDate.now()))) {
                sums.merge(g.rewarderId, g.coin, Integer::sum);
            }
        }
        List<Map<String, Object>> all = new ArrayList<>();
        sums.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).forEach(e -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("circleId", circleId);
            m.put("rewarderId", e.getKey());
            m.put("giftCoinSum", e.getValue());
            m.put("giftCoinSumShow", String.valueOf(e.getValue()));
            m.put("rewarderNickName", nickName(e.getKey()));
            m.put("rewarderHeadImg", "");
            all.add(m);
        });
        List<Map<String, Object>> out = page(all, c);
        return ok(out, out.size());
    }

    // ------------------------------------------------------------------ dynamics and comments

    private StubServer.Reply dynamicList(StubServer.Call c) {
        int circleId = c.getInt("circleId", 0);
        Store.User u = caller(c);
        List<Map<String, Object>> all = new ArrayList<>();
        for (int i = dynamics.size() - 1; i >= 0; i--) {
            if (dynamics.get(i).circleId == circleId) {
                all.add(dynamic(dynamics.get(i), u));
            }
        }
        List<Map<String, Object>> out = page(all, c);
        return ok(out, out.size());
    }

    private StubServer.Reply dynamicInfo(StubServer.Call c) {
        Dynamic d = findDynamic(c.getInt("dynamicId", 0));
        return d == null ? fail("动态不存在") : ok(dynamic(d, caller(c)), 0);
    }

    private StubServer.Reply thumbsUp(StubServer.Call c) {
        Store.User u = caller(c);
        int id = c.getInt("id", 0);
        Dynamic d = findDynamic(id);
        Comment comment = findComment(id);
        Set<Long> likes = d != null ? d.likes : comment != null ? comment.likes : null;
        if (u == null || likes == null) {
            return fail(u == null ? "请先登录" : "内容不存在");
        }
        if (c.getInt("thumbsUpType", 1) == 2) {
            likes.remove(u.id);
        } else {
            likes.add(u.id);
        }
        return ok(null, likes.size());
    }

    private StubServer.Reply commentList(StubServer.Call c) {
        int id = c.getInt("dynamicId", 0);
        Store.User u = caller(c);
        Comment parent = findComment(id);
        List<Map<String, Object>> all = new ArrayList<>();
        for (Comment comment : comments) {
            if (parent != null ? comment.topId == parent.id : comment.dynamicId == id && comment.topId == 0) {
                all.add(comment(comment, u, parent == null));
            }
        }
        List<Map<String, Object>> out = page(all, c);
        return ok(out, out.size());
    }

    private StubServer.Reply createComment(StubServer.Call c) {
        Store.User u = caller(c);
        Dynamic d = findDynamic(c.getInt("dynamicId", 0));
        String content = c.get("content");
        int parentId = c.getInt("parentId", 0);
        if (u == null || u.visitor || d == null || content == null) {
            return fail(u == null || u.visitor ? "请先登录" : d == null ? "动态不存在" : "评论内容不能为空");
        }
        Comment parent = findComment(parentId);
        if (parentId != 0 && parentId != d.id && parent == null) {
            return fail("评论不存在");
        }
        Comment comment = new Comment();
        comment.id = store.dynamics.nextId();
        comment.dynamicId = d.id;
        // a comment on the dynamic names the dynamic (or 0) as its parent; a reply names a comment
        comment.topId = parent == null ? 0 : parent.topId != 0 ? parent.topId : parent.id;
        comment.parentReplyId = parent == null || parent.topId == 0 ? 0 : parent.id;
        comment.userId = u.id;
        comment.content = content;
        comment.createTime = LocalDateTime.now().format(TIME);
        comments.add(comment);
        return ok(null, 0);
    }

    private Map<String, Object> dynamic(Dynamic d, Store.User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", d.id);
        m.put("userId", d.userId);
        m.put("userInfo", userInfo(d.userId));
        m.put("content", d.content);
        m.put("createTime", d.createTime);
        m.put("imageUrls", d.images);
        m.put("isStar", u != null && d.likes.contains(u.id) ? 1 : 0);
        m.put("starNum", d.likes.size());
        m.put("commentNum", (int) comments.stream().filter(x -> x.dynamicId == d.id).count());
        m.put("talkGroupId", d.circleId);
        return m;
    }

    /** A comment (with its replies when it is a top-level one) or a reply (with whom it answers). */
    private Map<String, Object> comment(Comment comment, Store.User u, boolean withReplies) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", comment.id);
        m.put("content", comment.content);
        m.put("createTime", comment.createTime);
        m.put("isStar", u != null && comment.likes.contains(u.id) ? 1 : 0);
        m.put("starNum", comment.likes.size());
        m.put("userInfo", userInfo(comment.userId));
        List<Map<String, Object>> replies = new ArrayList<>();
        for (Comment reply : comments) {
            if (reply.topId == comment.id) {
                replies.add(comment(reply, u, false));
            }
        }
        m.put("commentNum", replies.size());
        if (withReplies) {
            m.put("replyList", replies);
        } else {
            Comment parent = findComment(comment.parentReplyId != 0 ? comment.parentReplyId : comment.topId);
            m.put("parentUserInfo", parent == null ? null : userInfo(parent.userId));
        }
        return m;
    }

    private Dynamic findDynamic(int id) {
        return store.dynamics.dynamic(id);
    }

    private Comment findComment(int id) {
        return store.dynamics.comment(id);
    }

    // ------------------------------------------------------------------ real name, books

    private StubServer.Reply validateIdCard(StubServer.Call c) {
        Store.User u = caller(c);
        String name = c.get("name");
        String idCard = c.get("idCard");
        if (u == null || u.visitor) {
            return fail("请先登录");
        }
        if (verified.contains(u.id)) {
            return fail("您已完成实名认证");
        }
        if (name == null || !validId(idCard)) {
            return fail("身份信息有误，请重新输入");
        }
        verified.add(u.id);
        return ok(null, 0);
    }

    /** 18 characters: 17 digits, a real birth date, and the ISO 7064 MOD 11-2 check character. */
    private static boolean validId(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        try {
            LocalDate.of(Integer.parseInt(id.substring(6, 10)), Integer.parseInt(id.substring(10, 12)),
                    Integer.parseInt(id.substring(12, 14)));
        } catch (DateTimeException e) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return Character.toUpperCase(id.charAt(17)) == "10X98765432".charAt(sum % 11);
    }

    private StubServer.Reply assignedBook(StubServer.Call c) {
        int activityId = c.getInt("activityId", 0);
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject o : assignedBooks) {
            Store.Book book = store.books.get(o.get("bookId").getAsLong());
            if (o.get("activityId").getAsInt() != activityId || book == null) {
                continue;
            }
            out.add(bookFields.apply(book));
        }
        return ok(out, out.size());
    }

    // ------------------------------------------------------------------ helpers

    /** The chat module's user info: name and head, from the store or a circle's member list. */
    Map<String, Object> userInfo(long userId) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", userId);
        m.put("nickName", nickName(userId));
        m.put("hardUrl", "");
        m.put("medalUrl", "");
        m.put("level", 1);
        return m;
    }

    String nickName(long userId) {
        Store.User user = store.users.get(userId);
        if (user != null) {
            return user.nickName;
        }
        for (ShelfEndpoints.Circle circle : shelf.circles) {
            for (ShelfEndpoints.Member member : circle.members) {
                if (member.userId == userId) {
                    return member.nickName;
                }
            }
        }
        return "书友" + userId;
    }

    /** The caller: tokenV2 header first, then the userId parameter. */
    Store.User caller(StubServer.Call c) {
        if (c.tokenHeader != null && store.tokens.containsKey(c.tokenHeader)) {
            return store.users.get(store.tokens.get(c.tokenHeader));
        }
        Long id = c.getLong("userId");
        return id == null ? null : store.users.get(id);
    }

    static StubServer.Reply ok(Object data, int count) {
        return new StubServer.Reply(0, "ok", data, count);
    }

    static StubServer.Reply fail(String msg) {
        return new StubServer.Reply(FAILED, msg, null, 0);
    }

    static <T> List<T> page(List<T> all, StubServer.Call c) {
        int limit = c.getInt("limit", 0);
        if (limit <= 0) {
            return all;
        }
        int pageNo = Math.max(1, c.getInt("page", 1));
        int from = Math.min(all.size(), (pageNo - 1) * limit);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
    }
}
