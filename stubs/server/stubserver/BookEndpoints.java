// Part of the stand-in for the app's backend: a book's reviews and the comments under them
// ("book/bookDetailsInfo/...", "book/userComment/...") and what users do with them. Reviews,
// replies, likes and reports live in memory, the first reviews from the seed's "bookPages" block:
// what one call stores the next returns.
//
//   api/book/info/getBookDetailsInfo,        the book detail, with the caller's score (userScore,
//   book/bookDetailsInfo/getBookDetailsInfo  isScoreFlag), the number of scores and their mean
//   book/bookDetailsInfo/userScoreLogLimit,  bookId, page, limit -> the book's reviews, newest first,
//   book/bookDetailsInfo/userScoreLogList    count = all of them
//   book/bookDetailsInfo/score               userId, bookId, score (2..10, 0 = comment only),
//                                            commentContent -> a new review; a second score is refused
//   book/bookDetailsInfo/comment             userId, bookId, commentContent, parentId -> a reply
//   book/userComment/replyComment            userId, parentId, message -> a reply to that comment
//   book/userComment/bookDetails             commentId, page, limit -> the review and the replies under
//                                            it, oldest first
//   book/userCommentHistory/save             userId, commentId -> likes the comment, or takes the like
//                                            back
//   book/userComment/delete                  userId, commentId -> deletes the caller's own comment
//   common/bookReport                        busId, userId, reportType, reportOption -> recorded
//   book/share/updateGrowthRecord            userId -> counts the user's shares
//   book/urge                                bookId -> the book's urge record {id, urgeAmount}
//   book/urge/incr                           userId, bookId -> one more urge
//   book/manage/getRecommendEndBook          bookId, channelType -> another book of that channel, with
//                                            its first chapter {chaptersTitle, substance}
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

final class BookEndpoints {

    private static final int FAILED = 1;
    private static final int LOGIN_EXPIRED = 1001;
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /** A review (parentId 0) or a reply under one. */
    static final class Comment {
        int id;
        long bookId;
        long userId;
        String userName;
        String head;
        int score;
        String content;
        int parentId;
        /** The review a reply is under (0 for a review). */
        int rootId;
        long time;
        final Set<Long> likers = new LinkedHashSet<>();
    }

    private final Store store;
    private final Function<StubServer.Call, Store.User> caller;
    final List<Comment> comments = new ArrayList<>();
    final List<String> reports = new ArrayList<>();
    final Map<Long, Integer> shares = new LinkedHashMap<>();
    /** Urges of a book, by book id; a book's urge record id is its position here. */
    final Map<Long, Integer> urges = new LinkedHashMap<>();

    BookEndpoints(Store store, Function<StubServer.Call, Store.User> caller, JsonObject seed) {
        this.store = store;
        this.caller = caller;
        if (seed == null) {
            return;
        }
        for (JsonElement e : seed.getAsJsonArray("reviews")) {
            JsonObject o = e.getAsJsonObject();
            Store.User reader = new Store.User();
            reader.nickName = o.get("userName").getAsString();
            reader.head = "";
            add(reader, o.get("bookId").getAsLong(), 0, o.get("score").getAsInt(), o.get("content").getAsString());
        }
    }

    void register(Map<String, StubServer.Handler> routes) {
        for (String path : new String[]{"api/book/info/getBookDetailsInfo", "book/bookDetailsInfo/getBookDetailsInfo"}) {
            StubServer.Handler detail = routes.get(path);
            routes.put(path, c -> withScores(detail.handle(c), c));
        }
        routes.put("book/bookDetailsInfo/userScoreLogLimit", this::reviews);
        routes.put("book/bookDetailsInfo/userScoreLogList", this::reviews);
        routes.put("book/bookDetailsInfo/score", this::score);
        routes.put("book/bookDetailsInfo/comment", c -> reply(c, c.getInt("parentId", 0), "commentContent"));
        routes.put("book/userComment/replyComment", c -> reply(c, c.getInt("parentId", 0), "message"));
        routes.put("book/userComment/bookDetails", this::thread);
        routes.put("book/userCommentHistory/save", this::like);
        routes.put("book/userComment/delete", this::delete);
        routes.put("common/bookReport", this::report);
        routes.put("book/share/updateGrowthRecord", this::share);
        routes.put("book/urge", this::urge);
        routes.put("book/urge/incr", this::urgeIncr);
        routes.put("book/manage/getRecommendEndBook", this::endBook);
    }

    @SuppressWarnings("unchecked")
    private StubServer.Reply withScores(StubServer.Reply detail, StubServer.Call c) {
        if (detail.code != 0) {
            return detail;
        }
        Map<String, Object> m = (Map<String, Object>) detail.data;
        long bookId = ((Number) m.get("id")).longValue();
        Store.User u = caller.apply(c);
        int count = 0;
        int sum = 0;
        int mine = 0;
        for (Comment r : comments) {
            if (r.bookId == bookId && r.parentId == 0 && r.score > 0) {
                count++;
                sum += r.score;
                if (u != null && r.userId == u.id) {
                    mine = r.score;
                }
            }
        }
        m.put("scoreCount", count);
        if (count > 0) {
            m.put("score", String.format("%.1f", sum / (double) count));
        }
        m.put("userScore", mine);
        m.put("scoreFlag", mine > 0);
        m.put("isScoreFlag", mine > 0);
        m.put("serialStatus", "完结".equals(m.get("serialStatusName")) ? 2 : 1);
        return detail;
    }

    private Map<String, Object> item(Comment r, Store.User u) {
        int replies = 0;
        for (Comment o : comments) {
            if (o.rootId == r.id) {
                replies++;
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", r.id);
        m.put("userId", r.userId);
        m.put("userName", r.userName);
        m.put("head", r.head);
        m.put("score", r.score);
        m.put("commentContent", r.content);
        m.put("createTime", dateFormat.format(new Date(r.time)));
        m.put("thumbsUp", r.likers.size());
        m.put("zanFlag", u != null && r.likers.contains(u.id) ? 1 : 0);
        m.put("replyCount", replies);
        m.put("isSecondComment", 0);
        m.put("rootId", r.id);
        m.put("parentId", r.parentId);
        m.put("replyId", r.id);
        return m;
    }

    private StubServer.Reply reviews(StubServer.Call c) {
        Long bookId = c.getLong("bookId");
        Store.User u = caller.apply(c);
        List<Map<String, Object>> all = new ArrayList<>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            Comment r = comments.get(i);
            if (bookId != null && r.bookId == bookId && r.parentId == 0) {
                all.add(item(r, u));
            }
        }
        int limit = c.getInt("limit", 0);
        List<Map<String, Object>> out = all;
        if (limit > 0) {
            int from = Math.min(all.size(), (Math.max(1, c.getInt("page", 1)) - 1) * limit);
            out = new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
        }
        return new StubServer.Reply(0, "ok", out, all.size());
    }

    private Comment add(Store.User u, long bookId, int parentId, int score, String content) {
        Comment r = new Comment();
        r.id = comments.size() + 1;
        r.bookId = bookId;
        r.userId = u.id;
        r.userName = u.nickName;
        r.head = u.head;
        r.score = score;
        r.content = content == null ? "" : content;
        r.parentId = parentId;
        Comment parent = find(parentId);
        r.rootId = parent == null ? 0 : parent.rootId == 0 ? parent.id : parent.rootId;
        r.time = store.now();
        comments.add(r);
        return r;
    }

    private Comment find(int id) {
        for (Comment r : comments) {
            if (r.id == id) {
                return r;
            }
        }
        return null;
    }

    private StubServer.Reply score(StubServer.Call c) {
        Store.User u = caller.apply(c);
        if (u == null) {
            return expired();
        }
        Long bookId = c.getLong("bookId");
        if (bookId == null || !store.books.containsKey(bookId)) {
            return fail("书籍不存在");
        }
        int score = c.getInt("score", 0);
        String text = c.get("commentContent");
        if (score < 0 || score > 10) {
            return fail("评分只能是 0 到 10");
        }
        if (score == 0 && text == null) {
            return fail("评论内容不能为空");
        }
        for (Comment r : comments) {
            if (score > 0 && r.bookId == bookId && r.userId == u.id && r.parentId == 0 && r.score > 0) {
                return fail("已评分");
            }
        }
        add(u, bookId, 0, score, text);
        return new StubServer.Reply(0, "ok", null, 0);
    }

    private StubServer.Reply reply(StubServer.Call c, int parentId, String textKey) {
        Store.User u = caller.apply(c);
        if (u == null) {
            return expired();
        }
        Comment parent = find(parentId);
        String text = c.get(textKey);
        if (parent == null) {
            return fail("评论不存在");
        }
        if (text == null) {
            return fail("评论内容不能为空");
        }
        add(u, parent.bookId, parent.id, 0, text);
        return new StubServer.Reply(0, "ok", null, 0);
    }

    /** One review with the replies under it, oldest first (page, limit). */
    private StubServer.Reply thread(StubServer.Call c) {
        Comment r = find(c.getInt("commentId", 0));
        if (r == null) {
            return fail("评论不存在");
        }
        Store.User u = caller.apply(c);
        Store.Book b = store.books.get(r.bookId);
        List<Map<String, Object>> replies = new ArrayList<>();
        for (Comment o : comments) {
            if (o.rootId != r.id) {
                continue;
            }
            Comment parent = find(o.parentId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("commentId", o.id);
            m.put("userId", o.userId);
            m.put("nickName", o.userName);
            m.put("hardUrl", o.head);
            m.put("commentContent", o.content);
            m.put("publishTime", dateFormat.format(new Date(o.time)));
            m.put("isSecondComment", o.parentId == r.id ? 1 : 0);
            m.put("parentUserId", parent == null ? 0 : parent.userId);
            m.put("parentUserName", parent == null ? "" : parent.userName);
            m.put("rootId", r.id);
            m.put("parentId", o.parentId);
            m.put("replyId", o.id);
            m.put("giveALikeCount", o.likers.size());
            m.put("isThumbUp", u != null && o.likers.contains(u.id) ? 1 : 0);
            replies.add(m);
        }
        int limit = c.getInt("limit", 0);
        List<Map<String, Object>> shown = replies;
        if (limit > 0) {
            int from = Math.min(replies.size(), (Math.max(1, c.getInt("page", 1)) - 1) * limit);
            shown = new ArrayList<>(replies.subList(from, Math.min(replies.size(), from + limit)));
        }
        Map<String, Object> book = new LinkedHashMap<>();
        book.put("bookId", r.bookId);
        book.put("bookName", b == null ? "" : b.name);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("topicOrCommentsId", r.id);
        m.put("userId", r.userId);
        m.put("nickName", r.userName);
        m.put("hardUrl", r.head);
        m.put("commentContent", r.content);
        m.put("publishTime", dateFormat.format(new Date(r.time)));
        m.put("replyCount", replies.size());
        m.put("bookSlimVo", book);
        m.put("userReplyVOs", shown);
        return new StubServer.Reply(0, "ok", m, replies.size());
    }

    private StubServer.Reply like(StubServer.Call c) {
        Store.User u = caller.apply(c);
        if (u == null) {
            return expired();
        }
        Comment r = find(c.getInt("commentId", 0));
        if (r == null) {
            return fail("评论不存在");
        }
        if (!r.likers.remove(u.id)) {
            r.likers.add(u.id);
        }
        return new StubServer.Reply(0, "ok", null, 0);
    }

    private StubServer.Reply delete(StubServer.Call c) {
        Store.User u = caller.apply(c);
        if (u == null) {
            return expired();
        }
        Comment r = find(c.getInt("commentId", 0));
        if (r == null || r.userId != u.id) {
            return fail("只能删除自己的评论");
        }
        comments.removeIf(o -> o == r || o.rootId == r.id || o.parentId == r.id);
        return new StubServer.Reply(0, "ok", null, 0);
    }

    private StubServer.Reply report(StubServer.Call c) {
        Store.User u = caller.apply(c);
        if (u == null) {
            return expired();
        }
        reports.add(c.get("reportType") + " " + c.get("busId") + " " + c.get("reportOption"));
        return new StubServer.Reply(0, "举报成功", null, 0);
    }

    private StubServer.Reply share(StubServer.Call c) {
        Store.User u = caller.apply(c);
        if (u == null) {
            return expired();
        }
        shares.merge(u.id, 1, Integer::sum);
        return new StubServer.Reply(0, "ok", null, 0);
    }

    private StubServer.Reply urge(StubServer.Call c) {
        Long bookId = c.getLong("bookId");
        if (bookId == null || !store.books.containsKey(bookId)) {
            return fail("书籍不存在");
        }
        urges.putIfAbsent(bookId, 0);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", new ArrayList<>(urges.keySet()).indexOf(bookId) + 1);
        m.put("bookId", bookId);
        m.put("urgeAmount", urges.get(bookId));
        return new StubServer.Reply(0, "ok", m, 0);
    }

    private StubServer.Reply urgeIncr(StubServer.Call c) {
        Store.User u = caller.apply(c);
        if (u == null) {
            return expired();
        }
        Long bookId = c.getLong("bookId");
        if (bookId == null || !urges.containsKey(bookId)) {
            return fail("书籍不存在");
        }
        urges.merge(bookId, 1, Integer::sum);
        return urge(c);
    }

    /** Another book of the channel asked for (any other book when it has none), with its first chapter. */
    private StubServer.Reply endBook(StubServer.Call c) {
        long bookId = c.getLong("bookId") == null ? 0 : c.getLong("bookId");
        int channelType = c.getInt("channelType", 1);
        Store.Book pick = null;
        for (Store.Book b : store.books.values()) {
            if (b.id == bookId) {
                continue;
            }
            Store.Category cat = store.categoryOf(b);
            if (cat != null && cat.channelType == channelType) {
                pick = b;
                break;
            }
            if (pick == null) {
                pick = b;
            }
        }
        if (pick == null) {
            return new StubServer.Reply(0, "ok", null, 0);
        }
        Store.Chapter first = pick.chapters.isEmpty() ? null : pick.chapters.get(0);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("bookId", pick.id);
        m.put("bookName", pick.name);
        m.put("author", pick.author);
        m.put("cover", pick.cover);
        m.put("bookDesc", pick.intro);
        m.put("score", pick.score);
        m.put("serialStatusName", pick.serialStatusName);
        m.put("readCount", pick.readCount);
        m.put("chaptersTitle", first == null ? "" : first.title);
        m.put("substance", first == null ? "" : first.content);
        return new StubServer.Reply(0, "ok", m, 0);
    }

    private static StubServer.Reply fail(String msg) {
        return new StubServer.Reply(FAILED, msg, null, 0);
    }

    private static StubServer.Reply expired() {
        return new StubServer.Reply(LOGIN_EXPIRED, "登录已过期", null, 0);
    }
}
