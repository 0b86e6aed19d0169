// Part of the stand-in for the app's backend: the circles' voice rooms ("chat/chat/...") and the
// voice component's sign-in ticket. A room is made by its circle's owner, acknowledged once the
// voice component has it, kept alive by chatLive, and ends on dismiss; the circle's detail shows
// it as live (ChatEndpoints reads rooms here).
//
//   chat/chatSign/getUserSign   type, userId -> {appId, sign}: the user's ticket for the voice component
//   chat/chat/create            circleId, name, bookIds -> {id: chatId, roomId}; the circle's owner only
//   chat/chat/createdAck        userId, chatId, success -> the room goes live (or is dropped)
//   chat/chat/chatLive          chatId -> the room's last sign of life
//   chat/chat/queryOnLine       chatId -> 1 while the room is live
//   chat/chat/dismiss           chatId -> the room ends
//   chat/circle/dissMissUserChat ownerId -> the owner's live rooms end
//   chat/chat/chatBookList      chatId -> the room's books
//   voice/roomEvent             roomId, event -> the voice cloud's report on a room; "dismiss" ends
//                               the chat room held on that voice room (the owner closed it)
// Mic chances, gifts and the user card (data from the seed's "voice" block). Every user has the
// seed's free mic chances until they are spent; coupons come only from StubServer.grantCoupons.
//   chat/wheat/isCanConnect     userId -> true while the user has a mic chance left
//   chat/wheat/reduce           userId, chatId, circleId -> one chance spent (refused with none left)
//   chat/wheat/weatValue        userId -> {micNum, keyNum}
//   booktask/micTaskList        userId -> the tasks that earn chances
//   sysConfig/getSysConfigList  configType (mic_coupon) -> the coupon packages of mic chances
//   trans/exchageMicNum         userId, coupon, micNum -> a package bought with coupons (refused when short)
//   chat/gift/queryGiftList     -> the gifts, each with its animation's address (svgaUrl, served at voice/gift/)
//   chat/gift/reward            rewarderId, receiverId, giftId, chatId -> the gift's price leaves the
//                               sender's coupons (refused when short) and counts in the circle's ranks
//   userInfo/followDetail       userId, myUserId -> the user's card and whether myUserId follows them
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class RoomEndpoints {

    /** The voice component's application id that the tickets are for. */
    private static final int APP_ID = 1;

    static final class Room {
        int chatId;
        int roomId;
        int circleId;
        long ownerId;
        String name;
        boolean live;
        boolean ended;
        long lastSeen;
        final List<Long> bookIds = new ArrayList<>();
    }

    private final Store store;
    private final ShelfEndpoints shelf;
    private final ChatEndpoints chat;
    final List<Room> rooms = new ArrayList<>();
    /** Mic chances spent or bought, by user; a user not here has the free ones. */
    private final Map<Long, Integer> micNums = new HashMap<>();
    private final int freeMicNum;
    private final List<JsonObject> gifts = new ArrayList<>();
    private final List<JsonObject> micTasks = new ArrayList<>();
    private final List<JsonObject> micPackages = new ArrayList<>();

    RoomEndpoints(Store store, ShelfEndpoints shelf, ChatEndpoints chat, JsonObject voice) {
        this.store = store;
        this.shelf = shelf;
        this.chat = chat;
        freeMicNum = voice == null ? 0 : voice.get("freeMicNum").getAsInt();
        if (voice != null) {
            voice.getAsJsonArray("gifts").forEach(e -> gifts.add(e.getAsJsonObject()));
            voice.getAsJsonArray("micTasks").forEach(e -> micTasks.add(e.getAsJsonObject()));
            voice.getAsJsonArray("micCoupon").forEach(e -> micPackages.add(e.getAsJsonObject()));
        }
    }

    void register(Map<String, StubServer.Handler> routes, HttpServer server) {
        server.createContext("/voice/gift/", this::animation);
        routes.put("chat/chatSign/getUserSign", this::userSign);
        routes.put("chat/chat/create", this::create);
        routes.put("chat/chat/createdAck", this::createdAck);
        routes.put("chat/chat/chatLive", c -> touch(room(c.getInt("chatId", 0))));
        routes.put("chat/chat/queryOnLine", c -> {
            Room r = room(c.getInt("chatId", 0));
            return ChatEndpoints.ok(r != null && r.live && !r.ended ? 1 : 0, 0);
        });
        routes.put("chat/chat/dismiss", c -> end(room(c.getInt("chatId", 0))));
        routes.put("chat/circle/dissMissUserChat", this::dismissUserChat);
        routes.put("chat/chat/chatBookList", this::bookList);
        routes.put("voice/roomEvent", this::roomEvent);
        routes.put("chat/wheat/isCanConnect", c -> user(c) == null ? ChatEndpoints.fail("请先登录")
                : ChatEndpoints.ok(micNum(user(c).id) > 0, 0));
        routes.put("chat/wheat/reduce", this::reduce);
        routes.put("chat/wheat/weatValue", this::micValue);
        routes.put("booktask/micTaskList", c -> ChatEndpoints.ok(micTasks, micTasks.size()));
        routes.put("sysConfig/getSysConfigList", c -> "mic_coupon".equals(c.get("configType"))
                ? ChatEndpoints.ok(micPackages, micPackages.size()) : ChatEndpoints.ok(new ArrayList<>(), 0));
        routes.put("trans/exchageMicNum", this::exchange);
        routes.put("chat/gift/queryGiftList", c -> giftList(server));
        routes.put("chat/gift/reward", this::reward);
        routes.put("userInfo/followDetail", this::followDetail);
    }

    /** The gifts, their animations' addresses (seeded relative to the server) made whole. */
    private StubServer.Reply giftList(HttpServer server) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : gifts) {
            JsonObject copy = g.deepCopy();
            String svga = g.get("svgaUrl").getAsString();
            copy.addProperty("svgaUrl", svga.isEmpty() ? "" : "http://127.0.0.1:" + server.getAddress().getPort() + "/" + svga);
            out.add(copy);
        }
        return ChatEndpoints.ok(out, out.size());
    }

    /** A seeded gift's animation: a placeholder file named for the gift (the SVGA stand-in decodes nothing). */
    private void animation(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        boolean known = gifts.stream().anyMatch(g -> path.equals(g.get("svgaUrl").getAsString()));
        byte[] body = known ? ("SVGA placeholder " + path).getBytes(StandardCharsets.UTF_8) : new byte[0];
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(known ? 200 : 404, known ? body.length : -1);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** The user named by the userId parameter (the caller's own id in these calls). */
    private Store.User user(StubServer.Call c) {
        Long id = c.getLong("userId");
        return id == null ? null : store.users.get(id);
    }

    private int micNum(long userId) {
        return micNums.getOrDefault(userId, freeMicNum);
    }

    private StubServer.Reply roomEvent(StubServer.Call c) {
        int roomId = c.getInt("roomId", 0);
        for (Room r : rooms) {
            if (r.roomId == roomId && "dismiss".equals(c.get("event"))) {
                r.ended = true;
            }
        }
        return ChatEndpoints.ok(null, 0);
    }

    private StubServer.Reply reduce(StubServer.Call c) {
        Store.User u = user(c);
        if (u == null || micNum(u.id) <= 0) {
            return ChatEndpoints.fail("暂无连麦机会");
        }
        micNums.put(u.id, micNum(u.id) - 1);
        return new StubServer.Reply(0, "已使用1次连麦机会，剩余" + micNum(u.id) + "次", true, 0);
    }

    private StubServer.Reply micValue(StubServer.Call c) {
        Store.User u = user(c);
        if (u == null) {
            return ChatEndpoints.fail("请先登录");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("micNum", micNum(u.id));
        m.put("keyNum", 0);
        return ChatEndpoints.ok(m, 0);
    }

    private StubServer.Reply exchange(StubServer.Call c) {
        Store.User u = user(c);
        int coupon = c.getInt("coupon", 0);
        int mics = c.getInt("micNum", 0);
        JsonObject pack = micPackages.stream().filter(p -> p.get("coupon").getAsInt() == coupon
                && p.get("micNum").getAsInt() == mics).findFirst().orElse(null);
        if (u == null || pack == null) {
            return ChatEndpoints.fail("兑换套餐不存在");
        }
        if (u.coupons < coupon) {
            return ChatEndpoints.fail("书券余额不足");
        }
        u.coupons -= coupon;
        micNums.put(u.id, micNum(u.id) + mics);
        return new StubServer.Reply(0, "兑换成功", null, 0);
    }

    private StubServer.Reply reward(StubServer.Call c) {
        Long rewarderId = c.getLong("rewarderId");
        Store.User u = rewarderId == null ? null : store.users.get(rewarderId);
        int giftId = c.getInt("giftId", 0);
        JsonObject gift = gifts.stream().filter(g -> g.get("id").getAsInt() == giftId).findFirst().orElse(null);
        Room r = room(c.getInt("chatId", 0));
        if (u == null || gift == null || r == null) {
            return ChatEndpoints.fail("礼物赠送失败");
        }
        int price = gift.get("coin").getAsInt();
        if (u.coupons < price) {
            return ChatEndpoints.fail("书券余额不足");
        }
        u.coupons -= price;
        ChatEndpoints.Gift g = new ChatEndpoints.Gift();
        g.circleId = r.circleId;
        g.rewarderId = u.id;
        g.coin = price;
        g.day = LocalDate.now();
        chat.gifts.add(g);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userCoupons", u.coupons);
        return ChatEndpoints.ok(m, 0);
    }

    private StubServer.Reply followDetail(StubServer.Call c) {
        Store.User u = user(c);
        if (u == null) {
            return ChatEndpoints.fail("用户不存在");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", u.id);
        m.put("nickName", u.nickName);
        m.put("hardUrl", u.head);
        m.put("level", u.level);
        m.put("followStatus", store.follows.contains(c.get("myUserId") + ":" + u.id) ? 1 : 0);
        return ChatEndpoints.ok(m, 0);
    }

    /** The live room of a circle, or null. */
    Room liveRoom(int circleId) {
        for (Room r : rooms) {
            if (r.circleId == circleId && r.live && !r.ended) {
                return r;
            }
        }
        return null;
    }

    Room room(int chatId) {
        for (Room r : rooms) {
            if (r.chatId == chatId) {
                return r;
            }
        }
        return null;
    }

    private StubServer.Reply userSign(StubServer.Call c) {
        Store.User u = chat.caller(c);
        if (u == null || u.visitor) {
            return ChatEndpoints.fail("请先登录");
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((APP_ID + ":" + u.id).getBytes(StandardCharsets.UTF_8));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("appId", APP_ID);
            m.put("sign", HexFormat.of().formatHex(digest));
            return ChatEndpoints.ok(m, 0);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private StubServer.Reply create(StubServer.Call c) {
        Store.User u = chat.caller(c);
        ShelfEndpoints.Circle circle = shelf.circle(c.getInt("circleId", 0));
        String name = c.get("name");
        if (u == null || circle == null || circle.ownerId != u.id) {
            return ChatEndpoints.fail("只有圈主可以创建聊天室");
        }
        if (name == null) {
            return ChatEndpoints.fail("请输入语音房标题~");
        }
        if (liveRoom(circle.id) != null) {
            return ChatEndpoints.fail("圈子已有聊天室正在直播");
        }
        Room r = new Room();
        r.chatId = rooms.size() + 1;
        r.roomId = 880000 + r.chatId;
        r.circleId = circle.id;
        r.ownerId = u.id;
        r.name = name;
        r.bookIds.addAll(StubServer.idList(c.get("bookIds")));
        rooms.add(r);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", r.chatId);
        m.put("roomId", r.roomId);
        return ChatEndpoints.ok(m, 0);
    }

    private StubServer.Reply createdAck(StubServer.Call c) {
        Room r = room(c.getInt("chatId", 0));
        if (r == null) {
            return ChatEndpoints.fail("聊天室不存在");
        }
        if ("true".equals(c.get("success"))) {
            r.live = true;
            return touch(r);
        }
        r.ended = true;
        return ChatEndpoints.ok(null, 0);
    }

    private StubServer.Reply touch(Room r) {
        if (r == null) {
            return ChatEndpoints.fail("聊天室不存在");
        }
        r.lastSeen = System.currentTimeMillis();
        return ChatEndpoints.ok(null, 0);
    }

    private StubServer.Reply end(Room r) {
        if (r == null) {
            return ChatEndpoints.fail("聊天室不存在");
        }
        r.ended = true;
        return ChatEndpoints.ok(null, 0);
    }

    private StubServer.Reply dismissUserChat(StubServer.Call c) {
        Long ownerId = c.getLong("ownerId");
        for (Room r : rooms) {
            if (ownerId != null && r.ownerId == ownerId) {
                r.ended = true;
            }
        }
        return ChatEndpoints.ok(null, 0);
    }

    private StubServer.Reply bookList(StubServer.Call c) {
        Room r = room(c.getInt("chatId", 0));
        List<Map<String, Object>> out = new ArrayList<>();
        if (r != null) {
            for (long id : r.bookIds) {
                Store.Book b = store.books.get(id);
                if (b != null) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("bookId", b.id);
                    m.put("cover", b.cover);
                    out.add(m);
                }
            }
        }
        return ChatEndpoints.ok(out, out.size());
    }
}
