// Part of the stand-in for the app's backend: a book's reviews and the comments under them
// ("book/bookDetailsInfo/...", "book/userComment/...") and what users do with them. Reviews,
// replies, likes and reports live in memory, the first reviews and the tips from the seed's
// "bookPages" block (with the visitor's read history):
// what one call stores the next returns.
//
//   api/book/info/getBookDetailsInfo,        the book detail, with the caller's score (userScore,
//   book/bookDetailsInfo/getBookDetailsInfo  isScoreFlag), the number of scores and their mean, one
//                                            head per tipper (rewarderHeadList)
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
//   books/cover/{id}.png                     a book's cover (books seeded without one are given this)
//   books/banner/{name}.png                  a banner's picture (the seed's banners name theirs)
//   book/share/updateGrowthRecord            userId -> counts the user's shares
//   book/tips/rank                           bookId -> the book's tippers (seeded), most first, and the
//                                            caller's place {rank, tipsRecordList}
//   book/urge                                bookId -> the book's urge record {id, urgeAmount}
//   book/urge/incr                           userId, bookId -> one more urge
//   book/manage/getRecommendEndBook          bookId, channelType -> another book of that channel, with
//                                            its first chapter {chaptersTitle, substance}
//   book/node/rankTreeList                   the rankings: one a channel, its categories as
//                                            {name, value (the category id), describe}
//   book/node/rank                           positionType (category), page, limit, rankingListType
//                                            (1 most read, 2 best scored) -> the category's books, each
//                                            with its reads (hotCount) and the shelves holding it (bcount)
//   book/bookUserVote/userVoteInfo           -> {voteNum}: the caller's recommendation tickets left
//   book/bookUserVote/save                   bookId, voteNum -> gives the book that many of them;
//                                            each user starts with the seed's "tickets"
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import javax.imageio.ImageIO;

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

    /** One tip to a book. */
    static final class Tip {
        long bookId;
        long userId;
        String userName;
        int amount;
    }

    private final Store store;
    final List<Tip> tips = new ArrayList<>();
    private final Function<StubServer.Call, Store.User> caller;
    final List<Comment> comments = new ArrayList<>();
    final List<String> reports = new ArrayList<>();
    final Map<Long, Integer> shares = new LinkedHashMap<>();
    /** Urges of a book, by book id; a book's urge record id is its position here. */
    final Map<Long, Integer> urges = new LinkedHashMap<>();
    /** Recommendation tickets: left by user id, given by book id. */
    final Map<Long, Integer> tickets = new LinkedHashMap<>();
    final Map<Long, Integer> votes = new LinkedHashMap<>();
    private int ticketsAtStart;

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
        for (JsonElement e : seed.getAsJsonArray("tips")) {
            JsonObject o = e.getAsJsonObject();
            Tip t = new Tip();
            t.bookId = o.get("bookId").getAsLong();
            t.userName = o.get("userName").getAsString();
            t.amount = o.get("amount").getAsInt();
            tips.add(t);
        }
        ticketsAtStart = seed.get("tickets").getAsInt();
        for (JsonElement e : seed.getAsJsonArray("history")) {
            JsonObject o = e.getAsJsonObject();
            Store.Entry read = new Store.Entry();
            read.bookId = o.get("bookId").getAsLong();
            read.time = store.now();
            store.history(o.get("userId").getAsLong()).put(read.bookId, read);
        }
    }

    void register(Map<String, StubServer.Handler> routes, HttpServer server) {
        // Books seeded without a cover get one here: a solid picture of their own colour.
        server.createContext("/books/cover/", this::cover);
        for (Store.Book b : store.books.values()) {
            if (b.cover == null || b.cover.isEmpty()) {
                b.cover = "http://127.0.0.1:" + server.getAddress().getPort() + "/books/cover/" + b.id + ".png";
            }
        }
        // Banners seeded with a path on this server (books/banner/{name}.png, a wide solid picture).
        server.createContext("/books/banner/", this::cover);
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
        routes.put("book/tips/rank", this::tipRank);
        routes.put("book/urge/incr", this::urgeIncr);
        routes.put("book/manage/getRecommendEndBook", this::endBook);
        routes.put("book/node/rankTreeList", this::rankTree);
        routes.put("book/node/rank", this::rank);
        routes.put("book/bookUserVote/userVoteInfo", c -> voteInfo(c, 0));
        routes.put("book/bookUserVote/save", c -> voteInfo(c, c.getInt("voteNum", 1)));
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
        List<String> rewarders = new ArrayList<>();
        for (Tip t : tips) {
            if (t.bookId == bookId) {
                rewarders.add("");
            }
        }
        m.put("rewarderHeadList", rewarders);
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
        r.id = comments.isEmpty() ? 1 : comments.get(comments.size() - 1).id + 1;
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

    /** The book's tippers, most first: {rank: the caller's place or 0, tipsRecordList}. */
    private StubServer.Reply tipRank(StubServer.Call c) {
        Long bookId = c.getLong("bookId");
        Store.User u = caller.apply(c);
        List<Tip> ranked = new ArrayList<>();
        for (Tip t : tips) {
            if (bookId != null && t.bookId == bookId) {
                ranked.add(t);
            }
        }
        ranked.sort((a, b) -> b.amount - a.amount);
        List<Map<String, Object>> records = new ArrayList<>();
        int rank = 0;
        for (Tip t : ranked) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("userName", t.userName);
            m.put("amount", t.amount);
            records.add(m);
            if (rank == 0 && u != null && t.userId == u.id) {
                rank = records.size();
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("rank", rank);
        m.put("tipsRecordList", records);
        return new StubServer.Reply(0, "ok", m, records.size());
    }

    /** One ranking a channel (1 male, 2 female), its categories to rank by. */
    @SuppressWarnings("unchecked")
    private StubServer.Reply rankTree(StubServer.Call c) {
        Map<Integer, Map<String, Object>> ranks = new LinkedHashMap<>();
        for (Store.Category cat : store.categories) {
            Map<String, Object> rank = ranks.computeIfAbsent(cat.channelType, ch -> {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("name", ch == 2 ? "女生" : "男生");
                m.put("channelType", ch);
                m.put("list", new ArrayList<Map<String, Object>>());
                return m;
            });
            Map<String, Object> node = new LinkedHashMap<>();
            node.put("name", cat.labelName);
            node.put("value", cat.id);
            node.put("describe", cat.labelName + "榜");
            ((List<Map<String, Object>>) rank.get("list")).add(node);
        }
        return new StubServer.Reply(0, "ok", new ArrayList<>(ranks.values()), ranks.size());
    }

    /** The books of one category, most read (rankingListType 1) or best scored (2) first, a page. */
    private StubServer.Reply rank(StubServer.Call c) {
        int category = c.getInt("positionType", 0);
        List<Store.Book> books = new ArrayList<>();
        for (Store.Book b : store.books.values()) {
            if (b.categoryId == category) {
                books.add(b);
            }
        }
        if (c.getInt("rankingListType", 1) == 2) {
            books.sort((a, b) -> Double.compare(Double.parseDouble(b.score), Double.parseDouble(a.score)));
        } else {
            books.sort((a, b) -> Long.compare(b.readCount, a.readCount));
        }
        int limit = c.getInt("limit", 20);
        int from = Math.min(books.size(), (c.getInt("page", 1) - 1) * limit);
        List<Map<String, Object>> page = new ArrayList<>();
        for (Store.Book b : books.subList(from, Math.min(books.size(), from + limit))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("bookId", b.id);
            m.put("bookName", b.name);
            m.put("author", b.author);
            m.put("cover", b.cover);
            m.put("bookDesc", b.intro);
            m.put("readType", store.categoryOf(b).labelName);
            m.put("serialStatusName", b.serialStatusName);
            m.put("wordNumber", b.wordNumber);
            m.put("score", b.score);
            m.put("readCount", b.readCount);
            // The popularity is the book's reads; the collect count, the shelves holding it.
            m.put("hotCount", String.valueOf(b.readCount));
            m.put("bcount", store.shelves.values().stream().filter(shelf -> shelf.containsKey(b.id)).count());
            page.add(m);
        }
        return new StubServer.Reply(0, "ok", page, books.size());
    }

    /** The caller's tickets left, after giving voteNum of them to bookId (0: only asks). */
    private StubServer.Reply voteInfo(StubServer.Call c, int give) {
        Store.User u = caller.apply(c);
        if (u == null) {
            return expired();
        }
        int left = tickets.getOrDefault(u.id, ticketsAtStart);
        if (give > 0) {
            Long bookId = c.getLong("bookId");
            if (bookId == null || !store.books.containsKey(bookId)) {
                return fail("书籍不存在");
            }
            if (give > left) {
                return fail("推荐票不足");
            }
            left -= give;
            tickets.put(u.id, left);
            votes.merge(bookId, give, Integer::sum);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("voteNum", left);
        return new StubServer.Reply(0, "ok", m, 0);
    }

    /** books/cover/{id}.png: a 90x120 picture in a colour taken from the book's id; books/banner/{name}.png: 690x240. */
    private void cover(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().replaceAll(".*/", "").replace(".png", "");
        int hash = name.hashCode() * 0x9E3779B1;
        boolean banner = ex.getRequestURI().getPath().startsWith("/books/banner/");
        BufferedImage image = new BufferedImage(banner ? 690 : 90, banner ? 240 : 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x40 + (hash >>> 24) % 0x90, 0x40 + (hash >>> 16 & 0xFF) % 0x90, 0x40 + (hash >>> 8 & 0xFF) % 0x90));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.size());
        try (OutputStream body = ex.getResponseBody()) {
            png.writeTo(body);
        }
    }

    private static StubServer.Reply fail(String msg) {
        return new StubServer.Reply(FAILED, msg, null, 0);
    }

    private static StubServer.Reply expired() {
        return new StubServer.Reply(LOGIN_EXPIRED, "登录已过期", null, 0);
    }
}
