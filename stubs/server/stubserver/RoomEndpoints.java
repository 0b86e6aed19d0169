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
//   book/banner/queryBookBannerList positionType -> the banners of that place (none are seeded)
package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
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

    RoomEndpoints(Store store, ShelfEndpoints shelf, ChatEndpoints chat) {
        this.store = store;
        this.shelf = shelf;
        this.chat = chat;
    }

    void register(Map<String, StubServer.Handler> routes) {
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
        routes.put("book/banner/queryBookBannerList", c -> ChatEndpoints.ok(new ArrayList<>(), 0));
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
