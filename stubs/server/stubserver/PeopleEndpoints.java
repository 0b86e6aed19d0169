// Part of the stand-in for the app's backend: users' pages, follows and fans, users' comments,
// personal data, and the messages a user receives. Extra users, profiles, follows, comments,
// dynamics and shelves come from the seed's "people" block; what a call changes is kept in memory
// for the next call.
//
//   v2/userInfo/detail                       userId, followerUserId -> the user's page header and
//                                            whether followerUserId follows them (followerFlag)
//   talk/commentsInteractionCount            viewsUserId -> counts of the user's reviews (with those on
//                                            the book pages), dynamics
//   user/bookshelf/center/list               userId -> the user's shelf books (cover), newest first
//   userInfo/saveFollower                    userId follows followerUserId, or unfollows one already
//                                            followed -> true when now followed
//   userInfo/followerList, userInfo/fansList userId, myUserId, page, limit -> the users userId follows
//                                            / who follow userId, followerFlag: myUserId follows them
//   talk/commentsList                        viewsUserId, interactionType (5 all, 2 book, 3 chapter,
//                                            4 paragraph), page, limit -> {interactionVOS}, with the
//                                            user's reviews on the book pages (BookEndpoints)
//   book/bookDetailsInfo/deleteComment       id -> deletes the caller's own book review (one on the book
//                                            pages with its replies)
//   book/userComment/delete                  id -> deletes the caller's own chapter or paragraph comment
//                                            (other ids: BookEndpoints' reviews)
//   book/userComment/replyComment            parentId, message -> the caller replies to one of these
//                                            comments (or, through BookEndpoints, to a review); its
//                                            author gets a reply message
//   book/bookDetailsInfo/comment,            (BookEndpoints stores them) the author of the comment
//   book/userCommentHistory/save             replied to or newly liked by another user gets a reply
//                                            or like message
//   chat/dynamic/ownerDynamicList            userId, page, limit -> the user's dynamics (the one store
//                                            of dynamics, Store.dynamics, with their likes and comments)
//   userDetailsInfo/UserDetails/updateUserDetails   nickName, describe, head -> the caller's details
//   message/list                             the caller's notices, newest first
//   message/updateReadStatus                 ids -> those notices read
//   message/queryUserCommentedOrLikeList     queryType (0 replies, 1 likes) -> {msgList}
//   message/updateMessageReadStatus          id -> that reply or like read
//   sysConfig/getSysConfig                   key head_default -> the preset avatars {female, male}, each
//                                            the server's placeholder picture told apart by a query
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Supplier;

final class PeopleEndpoints {

    private static final int FAILED = 1;
    private static final int LOGIN_EXPIRED = 1001;

    /** What Store.User does not hold. */
    private static final class Profile {
        String describe = "";
        int genderType;
        int userType;
        int medalCount;
    }

    private static final class Comment {
        int id;
        long userId;
        /** 2 book review, 3 chapter comment, 4 paragraph comment */
        int type;
        String content;
        long bookId;
        String chapterTitle;
        long time;
    }

    /** What a message says; kept beside the store's message, which holds its kind and read state. */
    private static final class Detail {
        int id;
        String title = "";
        String content = "";
        long fromUserId;
        String messageType = "";
        int parentId;
        String parentContent = "";
        long time;
    }

    private final Store store;
    private final Function<StubServer.Call, Store.User> caller;
    private final Supplier<String> baseUrl;
    /** The book pages' reviews: a user's reviews there are theirs too, and a reply to one tells its author */
    private final BookEndpoints books;
    private final JsonObject heads;
    private final Map<Long, Profile> profiles = new HashMap<>();
    /** "a:b": user a follows user b (the Store's set, which the forum reads too) */
    private final Set<String> follows;
    private final List<Comment> comments = new ArrayList<>();
    private final Map<Store.Message, Detail> details = new IdentityHashMap<>();
    /** Apart from the ids of BookEndpoints' reviews, which share the delete and reply paths. */
    private int nextId = 10001;

    PeopleEndpoints(Store store, Function<StubServer.Call, Store.User> caller, Supplier<String> baseUrl, BookEndpoints books, JsonObject people) {
        this.store = store;
        this.caller = caller;
        this.follows = store.follows;
        this.baseUrl = baseUrl;
        this.books = books;
        this.heads = people == null || !people.has("headDefault") ? new JsonObject() : people.getAsJsonObject("headDefault");
        if (people == null) {
            return;
        }
        for (JsonElement e : array(people, "users")) {
            JsonObject o = e.getAsJsonObject();
            Store.User u = store.users.get(o.get("id").getAsLong());
            if (u == null) {
                u = new Store.User();
                u.id = o.get("id").getAsLong();
                u.mobile = "";
                u.level = 1;
                store.users.put(u.id, u);
            }
            u.nickName = o.has("nickName") ? o.get("nickName").getAsString() : u.nickName;
            u.mobile = o.has("mobile") ? o.get("mobile").getAsString() : u.mobile;
            u.head = o.has("head") ? o.get("head").getAsString() : (u.head == null ? "" : u.head);
            Profile p = profile(u.id);
            p.describe = o.has("describe") ? o.get("describe").getAsString() : "";
            p.genderType = o.has("genderType") ? o.get("genderType").getAsInt() : 0;
            p.userType = o.has("userType") ? o.get("userType").getAsInt() : 0;
            p.medalCount = o.has("medalCount") ? o.get("medalCount").getAsInt() : 0;
            for (JsonElement b : array(o, "shelf")) {
                Store.Entry entry = new Store.Entry();
                entry.bookId = b.getAsLong();
                entry.chapterId = "";
                entry.time = store.now();
                store.shelves.computeIfAbsent(u.id, k -> new LinkedHashMap<>()).put(entry.bookId, entry);
            }
        }
        for (JsonElement e : array(people, "follows")) {
            store.follows.add(e.getAsJsonArray().get(0).getAsLong() + ":" + e.getAsJsonArray().get(1).getAsLong());
        }
        for (JsonElement e : array(people, "comments")) {
            JsonObject o = e.getAsJsonObject();
            Comment c = new Comment();
            c.id = nextId++;
            c.userId = o.get("userId").getAsLong();
            c.type = o.get("type").getAsInt();
            c.content = o.get("content").getAsString();
            c.bookId = o.has("bookId") ? o.get("bookId").getAsLong() : 0;
            c.chapterTitle = o.has("chapterTitle") ? o.get("chapterTitle").getAsString() : null;
            c.time = store.now();
            comments.add(c);
        }
    }

    void register(Map<String, StubServer.Handler> routes) {
        routes.put("v2/userInfo/detail", this::detail);
        routes.put("talk/commentsInteractionCount", this::counts);
        routes.put("user/bookshelf/center/list", this::shelfCovers);
        routes.put("userInfo/saveFollower", this::follow);
        routes.put("userInfo/followerList", c -> followList(c, false));
        routes.put("userInfo/fansList", c -> followList(c, true));
        routes.put("talk/commentsList", this::commentsList);
        routes.put("book/bookDetailsInfo/deleteComment", c -> deleteComment(c, true));
        // BookEndpoints answers these two for its reviews (registered before this group); a call
        // about one of this group's comments is answered here.
        StubServer.Handler bookDelete = routes.get("book/userComment/delete");
        routes.put("book/userComment/delete", c -> bookDelete == null || find(c.getLong("id")) != null
                ? deleteComment(c, false) : bookDelete.handle(c));
        StubServer.Handler bookReply = routes.get("book/userComment/replyComment");
        routes.put("book/userComment/replyComment", c -> bookReply == null || find(c.getLong("parentId")) != null
                ? reply(c) : replyToReview(c, bookReply.handle(c), "message"));
        // A reply from a review's page or the ratings list, and a like, tell the author too.
        StubServer.Handler bookComment = routes.get("book/bookDetailsInfo/comment");
        routes.put("book/bookDetailsInfo/comment", c -> replyToReview(c, bookComment.handle(c), "commentContent"));
        StubServer.Handler bookLike = routes.get("book/userCommentHistory/save");
        routes.put("book/userCommentHistory/save", c -> likeOfReview(c, bookLike.handle(c)));
        routes.put("chat/dynamic/ownerDynamicList", this::dynamicList);
        routes.put("userDetailsInfo/UserDetails/updateUserDetails", this::updateDetails);
        routes.put("message/list", this::notices);
        routes.put("message/updateReadStatus", this::readNotices);
        routes.put("message/queryUserCommentedOrLikeList", this::repliesOrLikes);
        routes.put("message/updateMessageReadStatus", this::readReplyOrLike);
        routes.put("sysConfig/getSysConfig", this::sysConfig);
    }

    private Profile profile(long userId) {
        return profiles.computeIfAbsent(userId, k -> new Profile());
    }

    boolean following(long a, long b) {
        return store.follows.contains(a + ":" + b);
    }

    private int countFollows(long userId, boolean fans) {
        int n = 0;
        for (String f : store.follows) {
            String[] ab = f.split(":");
            if (Long.parseLong(fans ? ab[1] : ab[0]) == userId) {
                n++;
            }
        }
        return n;
    }

    private StubServer.Reply detail(StubServer.Call c) {
        Long id = c.getLong("userId");
        Store.User u = id == null ? null : store.users.get(id);
        if (u == null) {
            return fail("用户不存在");
        }
        Profile p = profile(u.id);
        Long viewer = c.getLong("followerUserId");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", u.id);
        m.put("nickName", u.nickName);
        m.put("userName", u.nickName);
        m.put("head", u.head);
        m.put("describe", p.describe);
        m.put("readTime", "");
        m.put("followCount", countFollows(u.id, false));
        m.put("fansCount", countFollows(u.id, true));
        m.put("userMedalCount", p.medalCount);
        m.put("genderType", p.genderType);
        m.put("vipLevel", u.vipLevel);
        m.put("level", u.level);
        m.put("userType", p.userType);
        m.put("medalUrl", "");
        m.put("followerFlag", viewer != null && following(viewer, u.id));
        return ok(m, 0);
    }

    private StubServer.Reply counts(StubServer.Call c) {
        Long id = c.getLong("viewsUserId");
        long userId = id == null ? 0 : id;
        int reviews = 0;
        for (Comment cm : comments) {
            if (cm.userId == userId) {
                reviews++;
            }
        }
        for (BookEndpoints.Comment r : books.comments) {
            if (r.userId == userId && r.parentId == 0) {
                reviews++;
            }
        }
        int dyn = 0;
        for (Dynamics.Dynamic d : store.dynamics.dynamics) {
            if (d.userId == userId) {
                dyn++;
            }
        }
        LinkedHashMap<Long, Store.Entry> shelf = store.shelves.get(userId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("bookshelfCount", shelf == null ? 0 : shelf.size());
        m.put("reviewCount", reviews);
        m.put("dynamicCount", dyn);
        m.put("bookClubSquareCount", 0);
        return ok(m, 0);
    }

    private StubServer.Reply shelfCovers(StubServer.Call c) {
        Long id = c.getLong("userId");
        LinkedHashMap<Long, Store.Entry> shelf = id == null ? null : store.shelves.get(id);
        List<Map<String, Object>> out = new ArrayList<>();
        if (shelf != null) {
            List<Store.Entry> entries = new ArrayList<>(shelf.values());
            for (int i = entries.size() - 1; i >= 0; i--) {
                Store.Book b = store.books.get(entries.get(i).bookId);
                if (b != null) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("bookId", b.id);
                    m.put("bookName", b.name);
                    m.put("cover", b.cover);
                    out.add(m);
                }
            }
        }
        return ok(out, out.size());
    }

    private StubServer.Reply follow(StubServer.Call c) {
        Store.User me = caller.apply(c);
        Long other = c.getLong("followerUserId");
        if (me == null) {
            return expired();
        }
        if (other == null || other == me.id || !store.users.containsKey(other)) {
            return fail("关注失败");
        }
        String key = me.id + ":" + other;
        boolean now = !follows.remove(key);
        if (now) {
            follows.add(key);
        }
        return ok(now, 0);
    }

    private StubServer.Reply followList(StubServer.Call c, boolean fans) {
        Long id = c.getLong("userId");
        Long viewer = c.getLong("myUserId");
        List<Map<String, Object>> out = new ArrayList<>();
        if (id != null) {
            for (String f : store.follows) {
                String[] ab = f.split(":");
                long a = Long.parseLong(ab[0]);
                long b = Long.parseLong(ab[1]);
                if ((fans ? b : a) != id) {
                    continue;
                }
                Store.User other = store.users.get(fans ? a : b);
                if (other == null) {
                    continue;
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("followerUserId", other.id);
                m.put("nickName", other.nickName);
                m.put("head", other.head);
                m.put("describe", profile(other.id).describe);
                m.put("followerFlag", viewer != null && following(viewer, other.id) ? 1 : 0);
                out.add(m);
            }
        }
        return ok(page(out, c), out.size());
    }

    private StubServer.Reply commentsList(StubServer.Call c) {
        Long id = c.getLong("viewsUserId");
        int type = c.getInt("interactionType", 5);
        List<Map<String, Object>> vos = new ArrayList<>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            Comment cm = comments.get(i);
            if (id == null || cm.userId != id || (type != 5 && cm.type != type)) {
                continue;
            }
            Store.User author = store.users.get(cm.userId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("reviewType", cm.type);
            m.put("topicOrCommentsId", cm.id);
            m.put("topicType", 0);
            m.put("topicOrCommentsContent", cm.content);
            m.put("userId", cm.userId);
            m.put("hardUrl", author == null ? "" : author.head);
            m.put("nickName", author == null ? "" : author.nickName);
            m.put("publishTime", time(cm.time));
            m.put("chapterTitle", cm.chapterTitle);
            Store.Book b = store.books.get(cm.bookId);
            if (b != null) {
                Map<String, Object> book = new LinkedHashMap<>();
                book.put("bookId", b.id);
                book.put("bookName", b.name);
                book.put("cover", b.cover);
                m.put("bookSlimVo", book);
            }
            vos.add(m);
        }
        if (id != null && (type == 5 || type == 2)) {
            for (int i = books.comments.size() - 1; i >= 0; i--) {
                BookEndpoints.Comment r = books.comments.get(i);
                if (r.userId != id || r.parentId != 0) {
                    continue;
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("reviewType", 2);
                m.put("topicOrCommentsId", r.id);
                m.put("topicType", 0);
                m.put("topicOrCommentsContent", r.content);
                m.put("userId", r.userId);
                m.put("hardUrl", r.head);
                m.put("nickName", r.userName);
                m.put("publishTime", time(r.time));
                Store.Book b = store.books.get(r.bookId);
                if (b != null) {
                    Map<String, Object> book = new LinkedHashMap<>();
                    book.put("bookId", b.id);
                    book.put("bookName", b.name);
                    book.put("cover", b.cover);
                    m.put("bookSlimVo", book);
                }
                vos.add(m);
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("interactionVOS", page(vos, c));
        out.put("talkItemGroupVOS", new ArrayList<>());
        return ok(out, vos.size());
    }

    private StubServer.Reply deleteComment(StubServer.Call c, boolean review) {
        Store.User me = caller.apply(c);
        if (me == null) {
            return expired();
        }
        Long id = c.getLong("id");
        for (Comment cm : comments) {
            if (id != null && cm.id == id && (cm.type == 2) == review) {
                if (cm.userId != me.id) {
                    return fail("只能删除自己的评论");
                }
                comments.remove(cm);
                return ok(null, 0);
            }
        }
        for (BookEndpoints.Comment r : books.comments) {
            if (review && id != null && r.id == id && r.parentId == 0) {
                if (r.userId != me.id) {
                    return fail("只能删除自己的评论");
                }
                books.comments.removeIf(o -> o == r || o.rootId == r.id);
                return ok(null, 0);
            }
        }
        return fail("评论不存在");
    }

    private StubServer.Reply reply(StubServer.Call c) {
        Store.User me = caller.apply(c);
        if (me == null) {
            return expired();
        }
        Comment cm = find(c.getLong("parentId"));
        if (cm == null) {
            return fail("评论不存在");
        }
        Store.Message msg = new Store.Message();
        msg.userId = cm.userId;
        msg.kind = "comment";
        Detail d = detailOf(msg);
        d.fromUserId = me.id;
        d.content = c.get("message") == null ? "" : c.get("message");
        d.messageType = cm.type == 2 ? "book_comment" : cm.type == 3 ? "chapter_comment" : "paragraph_comment";
        d.parentId = cm.id;
        d.parentContent = cm.content;
        store.messages.add(msg);
        return ok(d.id, 0);
    }

    /** A reply the book pages stored: the author of the comment replied to gets a reply message. */
    private StubServer.Reply replyToReview(StubServer.Call c, StubServer.Reply stored, String textKey) {
        Store.User me = caller.apply(c);
        Long parentId = c.getLong("parentId");
        if (stored.code != 0 || me == null || parentId == null) {
            return stored;
        }
        for (BookEndpoints.Comment parent : books.comments) {
            if (parent.id == parentId && parent.userId != me.id && store.users.containsKey(parent.userId)) {
                tell(parent, "comment", me, c.get(textKey) == null ? "" : c.get(textKey), "book_comment");
            }
        }
        return stored;
    }

    /** A like the book pages stored: a new like by another user gets the comment's author a like message. */
    private StubServer.Reply likeOfReview(StubServer.Call c, StubServer.Reply stored) {
        Store.User me = caller.apply(c);
        Long id = c.getLong("commentId");
        if (stored.code != 0 || me == null || id == null) {
            return stored;
        }
        for (BookEndpoints.Comment r : books.comments) {
            if (r.id == id && r.likers.contains(me.id) && r.userId != me.id && store.users.containsKey(r.userId)) {
                tell(r, "thumb", me, "", "book_comment_thumbs");
            }
        }
        return stored;
    }

    private void tell(BookEndpoints.Comment about, String kind, Store.User from, String content, String messageType) {
        Store.Message msg = new Store.Message();
        msg.userId = about.userId;
        msg.kind = kind;
        Detail d = detailOf(msg);
        d.fromUserId = from.id;
        d.content = content;
        d.messageType = messageType;
        d.parentId = about.rootId == 0 ? about.id : about.rootId;
        d.parentContent = about.content;
        store.messages.add(msg);
    }

    /** The saved signature and gender, which the session's user details carry (StubServer.userInfo). */
    void putProfile(long userId, Map<String, Object> details) {
        details.put("describe", profile(userId).describe);
        details.put("genderType", profile(userId).genderType);
    }

    private StubServer.Reply dynamicList(StubServer.Call c) {
        Long id = c.getLong("userId");
        List<Map<String, Object>> out = new ArrayList<>();
        Store.User me = caller.apply(c);
        for (int i = store.dynamics.dynamics.size() - 1; i >= 0; i--) {
            Dynamics.Dynamic d = store.dynamics.dynamics.get(i);
            if (id == null || d.userId != id) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", d.id);
            m.put("userId", d.userId);
            m.put("content", d.content);
            m.put("createTime", d.createTime);
            m.put("imageUrls", d.images);
            m.put("starNum", d.likes.size());
            m.put("commentNum", store.dynamics.countComments(d.id));
            m.put("isStar", me != null && d.likes.contains(me.id) ? 1 : 0);
            out.add(m);
        }
        return ok(page(out, c), out.size());
    }

    private StubServer.Reply updateDetails(StubServer.Call c) {
        Store.User me = caller.apply(c);
        if (me == null) {
            return expired();
        }
        if (c.params.containsKey("nickName")) {
            String name = c.get("nickName");
            if (name == null || name.trim().isEmpty()) {
                return fail("昵称不能为空");
            }
            me.nickName = name.trim();
        }
        if (c.params.containsKey("describe")) {
            profile(me.id).describe = c.params.get("describe");
        }
        if (c.get("head") != null) {
            me.head = c.get("head");
        }
        return ok(null, 0);
    }

    private Comment find(Long id) {
        for (Comment cm : comments) {
            if (id != null && cm.id == id) {
                return cm;
            }
        }
        return null;
    }

    private Detail detailOf(Store.Message m) {
        return details.computeIfAbsent(m, k -> {
            Detail d = new Detail();
            d.id = nextId++;
            d.time = store.now();
            return d;
        });
    }

    private List<Store.Message> mine(Store.User me, String kind) {
        List<Store.Message> out = new ArrayList<>();
        for (int i = store.messages.size() - 1; i >= 0; i--) {
            Store.Message m = store.messages.get(i);
            if (m.userId == me.id && kind.equals(m.kind)) {
                out.add(m);
            }
        }
        return out;
    }

    private StubServer.Reply notices(StubServer.Call c) {
        Store.User me = caller.apply(c);
        if (me == null) {
            return expired();
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Message m : mine(me, "msg")) {
            Detail d = detailOf(m);
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("id", d.id);
            o.put("title", d.title);
            o.put("content", d.content);
            o.put("createTime", time(d.time));
            o.put("readStatus", m.read ? 1 : 0);
            out.add(o);
        }
        return ok(page(out, c), out.size());
    }

    private StubServer.Reply readNotices(StubServer.Call c) {
        Store.User me = caller.apply(c);
        if (me == null) {
            return expired();
        }
        String ids = c.params.getOrDefault("ids", "");
        for (Store.Message m : mine(me, "msg")) {
            for (String id : ids.replaceAll("[\\[\\]\" ]", "").split(",")) {
                if (id.equals(String.valueOf(detailOf(m).id))) {
                    m.read = true;
                }
            }
        }
        return ok(null, 0);
    }

    private StubServer.Reply repliesOrLikes(StubServer.Call c) {
        Store.User me = caller.apply(c);
        if (me == null) {
            return expired();
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Message m : mine(me, c.getInt("queryType", 0) == 1 ? "thumb" : "comment")) {
            Detail d = detailOf(m);
            Store.User from = store.users.get(d.fromUserId);
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("messageId", d.id);
            o.put("messageType", d.messageType);
            o.put("readStatus", m.read ? 1 : 0);
            o.put("head", from == null ? "" : from.head);
            o.put("userName", from == null ? "" : from.nickName);
            o.put("beforeTime", time(d.time));
            o.put("commentContent", d.parentContent);
            o.put("replyCommentContent", d.content);
            o.put("parentId", d.parentId);
            o.put("parentUserId", me.id);
            out.add(o);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("msgList", page(out, c));
        return ok(data, out.size());
    }

    private StubServer.Reply readReplyOrLike(StubServer.Call c) {
        Store.User me = caller.apply(c);
        if (me == null) {
            return expired();
        }
        Long id = c.getLong("id");
        for (Store.Message m : store.messages) {
            if (m.userId == me.id && id != null && details.containsKey(m) && details.get(m).id == id) {
                m.read = true;
                return ok(null, 0);
            }
        }
        return fail("消息不存在");
    }

    private StubServer.Reply sysConfig(StubServer.Call c) {
        if (!"head_default".equals(c.get("key"))) {
            return fail("没有该配置");
        }
        Map<String, Object> out = new LinkedHashMap<>();
        for (String side : new String[]{"female", "male"}) {
            List<String> urls = new ArrayList<>();
            for (JsonElement e : array(heads, side)) {
                urls.add(baseUrl.get() + e.getAsString());
            }
            out.put(side, urls);
        }
        return ok(out, 0);
    }

    private static <T> List<T> page(List<T> all, StubServer.Call c) {
        int page = Math.max(1, c.getInt("page", 1));
        int limit = Math.max(1, c.getInt("limit", 20));
        int from = Math.min(all.size(), (page - 1) * limit);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }

    private static Iterable<JsonElement> array(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonArray(key) : new com.google.gson.JsonArray();
    }

    private static StubServer.Reply ok(Object data, int count) {
        return new StubServer.Reply(0, "ok", data, count);
    }

    private static StubServer.Reply fail(String msg) {
        return new StubServer.Reply(FAILED, msg, null, 0);
    }

    private static StubServer.Reply expired() {
        return new StubServer.Reply(LOGIN_EXPIRED, "登录已过期", null, 0);
    }
}
