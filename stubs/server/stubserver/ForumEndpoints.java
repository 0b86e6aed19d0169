// Part of the stand-in for the app's backend: the forum's dynamics ("dynamic/..."), their comments,
// replies and likes, publishing (to the forum or to a circle), picture upload, reports, and the square's Q&A replies ("user/interflow/..."). Seed data comes from the seed's
// "forum" block; what a call stores (a dynamic, a comment, a like, a follow) the next call returns.
//
//   dynamic/getList             page, limit -> dynamics newest first, each with the caller's like
//   dynamic/fabulous            id, giveALikeType (1 like, 2 cancel) -> the caller's like of a dynamic
//   dynamic/v2/fabulous         id, giveALikeType, giveALikeSource (1 dynamic, 2 comment, 3 reply)
//   dynamic/del                 id -> deletes the caller's own dynamic
//   dynamic/getDynamicDetail    id -> the dynamic {followerType: the caller follows its author, as
//                               PeopleEndpoints keeps follows}
//   dynamic/getDynamicComment   id, page, limit -> its comments with their first replies; count: all
//   dynamic/comment             content, parentId, dynamicId, level (1 a comment, 2 a reply to the
//                               comment or reply parentId)
//   dynamic/commentDel          id -> deletes the caller's own comment
//   dynamic/getReplyList        id (a comment), page, limit -> {reply: that page}; count: all replies
//   dynamic/publish             counter, image (addresses), dynamicType -> a new dynamic, also
//                               listed on the author's page (PeopleEndpoints reads the same store)
//   chat/dynamic/createDynamic  circleId, content, imgList -> a new dynamic of the circle (one store
//                               of dynamics, Store.dynamics, that ChatEndpoints lists)
//   common/upload/uploadImg     a multipart file -> its address, served at forum/img/N
//   v2/common/reportOption      the report reasons;  v2/common/report  busId, reportType, reportOption
//   user/interflow/replyList    issueId, replyId, page, limit -> the replies under that answer
//   user/interflow/commitReply  comment, issueId, parentId -> a reply
//   user/interflow/fabulous     issueId, replyId -> the caller's like of a reply, toggled
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiPredicate;
import java.util.function.Function;

import stubserver.Dynamics.Comment;
import stubserver.Dynamics.Dynamic;

final class ForumEndpoints {

    private static final int FAILED = 1;
    private static final int LOGIN_EXPIRED = 1001;
    private static final String IMG_PATH = "/forum/img/";

    private static final class Author {
        long id;
        String name;
        String head;
        int level;
    }

    private static final class Answer {
        int id;
        int issueId;
        int parentId;
        Author author;
        String content;
        String createTime;
        final Set<Long> likes = new HashSet<>();
    }

    private final Store store;
    private final Function<StubServer.Call, Store.User> caller;
    /** Whether user a follows user b. */
    private final BiPredicate<Long, Long> follows;
    private final Map<Long, Author> authors = new LinkedHashMap<>();
    /** The one store of dynamics (Store.dynamics), which the circles and the user pages share. */
    private final List<Dynamic> dynamics;
    private final List<Comment> comments;
    private final List<Answer> answers = new ArrayList<>();
    private final List<String> reportOptions = new ArrayList<>();
    private final List<Map<String, Object>> reports = new ArrayList<>();
    private final List<byte[]> images = new ArrayList<>();
    private int nextId = 1000;
    private String base = "";

    ForumEndpoints(Store store, Function<StubServer.Call, Store.User> caller, BiPredicate<Long, Long> follows,
                   JsonObject forum) {
        this.store = store;
        this.caller = caller;
        this.follows = follows;
        this.dynamics = store.dynamics.dynamics;
        this.comments = store.dynamics.comments;
        if (forum == null) {
            return;
        }
        for (JsonElement e : forum.getAsJsonArray("authors")) {
            JsonObject o = e.getAsJsonObject();
            Author a = new Author();
            a.id = o.get("id").getAsLong();
            a.name = o.get("name").getAsString();
            a.head = o.has("head") ? o.get("head").getAsString() : "";
            a.level = o.has("level") ? o.get("level").getAsInt() : 0;
            authors.put(a.id, a);
        }
        for (JsonElement e : forum.getAsJsonArray("dynamics")) {
            JsonObject o = e.getAsJsonObject();
            Dynamic d = new Dynamic();
            d.id = o.get("id").getAsInt();
            d.userId = author(o.get("userId").getAsLong()).id;
            d.content = o.get("counter").getAsString();
            if (o.has("images")) {
                for (JsonElement i : o.getAsJsonArray("images")) {
                    d.images.add(i.getAsString());
                }
            }
            d.createTime = o.get("createTime").getAsString();
            dynamics.add(d);
        }
        for (JsonElement e : forum.getAsJsonArray("comments")) {
            JsonObject o = e.getAsJsonObject();
            Comment c = new Comment();
            c.id = o.get("id").getAsInt();
            c.dynamicId = o.get("dynamicId").getAsInt();
            c.topId = o.has("topId") ? o.get("topId").getAsInt() : 0;
            c.userId = author(o.get("userId").getAsLong()).id;
            c.content = o.get("content").getAsString();
            c.createTime = o.get("createTime").getAsString();
            comments.add(c);
        }
        for (JsonElement e : forum.getAsJsonArray("answers")) {
            JsonObject o = e.getAsJsonObject();
            Answer a = new Answer();
            a.id = o.get("id").getAsInt();
            a.issueId = o.get("issueId").getAsInt();
            a.parentId = o.get("parentId").getAsInt();
            a.author = author(o.get("userId").getAsLong());
            a.content = o.get("content").getAsString();
            a.createTime = o.get("createTime").getAsString();
            answers.add(a);
        }
        for (JsonElement e : forum.getAsJsonArray("reportOptions")) {
            reportOptions.add(e.getAsString());
        }
    }

    void register(Map<String, StubServer.Handler> routes, HttpServer server) {
        routes.put("dynamic/getList", this::list);
        routes.put("dynamic/fabulous", c -> like(c, 1));
        routes.put("dynamic/v2/fabulous", c -> like(c, c.getInt("giveALikeSource", 1)));
        routes.put("dynamic/del", this::delete);
        routes.put("dynamic/getDynamicDetail", this::detail);
        routes.put("dynamic/getDynamicComment", this::commentList);
        routes.put("dynamic/comment", this::comment);
        routes.put("dynamic/commentDel", this::commentDelete);
        routes.put("dynamic/getReplyList", this::replyList);
        routes.put("dynamic/publish", c -> publish(c, c.get("counter"), c.get("image"), 0));
        routes.put("chat/dynamic/createDynamic", c -> publish(c, c.get("content"), c.get("imgList"), c.getInt("circleId", 0)));
        routes.put("v2/common/reportOption", c -> ok(new ArrayList<>(reportOptions), 0));
        routes.put("v2/common/report", this::report);
        routes.put("user/interflow/replyList", this::answerList);
        routes.put("user/interflow/commitReply", this::answerReply);
        routes.put("user/interflow/fabulous", this::answerLike);
        // Multipart bodies are read here, not by the server's parameter parser.
        server.createContext("/common/upload/uploadImg", this::upload);
        server.createContext(IMG_PATH, this::image);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    // ------------------------------------------------------------------ dynamics

    private StubServer.Reply list(StubServer.Call c) {
        Store.User u = caller.apply(c);
        List<Map<String, Object>> all = new ArrayList<>();
        for (int i = dynamics.size() - 1; i >= 0; i--) {
            Dynamic d = dynamics.get(i);
            if (d.circleId == 0) {
                all.add(dynamicFields(d, u));
            }
        }
        return ok(page(all, c), all.size());
    }

    private Map<String, Object> dynamicFields(Dynamic d, Store.User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", d.id);
        m.put("userId", d.userId);
        m.put("userName", author(d.userId).name);
        m.put("userImage", author(d.userId).head);
        m.put("level", author(d.userId).level);
        m.put("isVip", 0);
        m.put("medalUrl", "");
        m.put("counter", d.content);
        m.put("images", d.images);
        m.put("createTime", d.createTime);
        m.put("sayNum", store.dynamics.countComments(d.id));
        m.put("isGiveTheThumbsUp", u != null && d.likes.contains(u.id) ? 1 : 0);
        m.put("giveTheThumbsUpNum", d.likes.size());
        m.put("dynamicType", 0);
        m.put("relevant", new LinkedHashMap<>());
        return m;
    }

    /** Likes or cancels the caller's like of a dynamic (source 1), a comment (2) or a reply (3). */
    private StubServer.Reply like(StubServer.Call c, int source) {
        Store.User u = caller.apply(c);
        if (u == null) {
            return fail(LOGIN_EXPIRED, "登录已过期");
        }
        int id = c.getInt("id", 0);
        Set<Long> likes = null;
        if (source == 1) {
            Dynamic d = dynamic(id);
            likes = d == null ? null : d.likes;
        } else {
            Comment cm = comment(id);
            likes = cm == null ? null : cm.likes;
        }
        if (likes == null) {
            return fail(FAILED, "内容不存在");
        }
        if (c.getInt("giveALikeType", 1) == 2) {
            likes.remove(u.id);
        } else {
            likes.add(u.id);
        }
        return ok(null, 0);
    }

    private StubServer.Reply delete(StubServer.Call c) {
        Store.User u = caller.apply(c);
        Dynamic d = dynamic(c.getInt("id", 0));
        if (u == null || d == null || d.userId != u.id) {
            return fail(FAILED, "只能删除自己的动态");
        }
        dynamics.remove(d);
        comments.removeIf(cm -> cm.dynamicId == d.id);
        return ok(null, 0);
    }

    private StubServer.Reply detail(StubServer.Call c) {
        Store.User u = caller.apply(c);
        Dynamic d = dynamic(c.getInt("id", 0));
        if (d == null) {
            return fail(FAILED, "动态不存在");
        }
        Map<String, Object> m = dynamicFields(d, u);
        m.put("followerType", u != null && follows.test(u.id, d.userId));
        return ok(m, 0);
    }

    private StubServer.Reply publish(StubServer.Call c, String text, String imageList, int circleId) {
        Store.User u = caller.apply(c);
        if (u == null) {
            return fail(LOGIN_EXPIRED, "登录已过期");
        }
        List<String> pictures = stringList(imageList);
        if ((text == null || text.trim().isEmpty()) && pictures.isEmpty()) {
            return fail(FAILED, "内容不能为空");
        }
        Dynamic d = new Dynamic();
        d.id = store.dynamics.nextId();
        d.userId = u.id;
        d.content = text == null ? "" : text;
        d.images.addAll(pictures);
        d.circleId = circleId;
        d.createTime = now();
        dynamics.add(d);
        return ok(null, 0);
    }

    // ------------------------------------------------------------------ comments and replies

    private StubServer.Reply commentList(StubServer.Call c) {
        Store.User u = caller.apply(c);
        int dynamicId = c.getInt("id", 0);
        List<Map<String, Object>> all = new ArrayList<>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            Comment cm = comments.get(i);
            if (cm.dynamicId == dynamicId && cm.topId == 0) {
                List<Comment> replies = replies(cm.id);
                Map<String, Object> m = commentFields(cm, u);
                m.put("reply", replyFields(replies.subList(0, Math.min(2, replies.size())), u));
                m.put("replyAllNum", replies.size());
                all.add(m);
            }
        }
        return ok(page(all, c), all.size());
    }

    private StubServer.Reply replyList(StubServer.Call c) {
        Store.User u = caller.apply(c);
        Comment top = comment(c.getInt("id", 0));
        if (top == null) {
            return fail(FAILED, "评论不存在");
        }
        List<Comment> replies = replies(top.id);
        Map<String, Object> m = commentFields(top, u);
        m.put("reply", page(replyFields(replies, u), c));
        m.put("replyAllNum", replies.size());
        return ok(m, replies.size());
    }

    private StubServer.Reply comment(StubServer.Call c) {
        Store.User u = caller.apply(c);
        if (u == null) {
            return fail(LOGIN_EXPIRED, "登录已过期");
        }
        String content = c.get("content");
        Dynamic d = dynamic(c.getInt("dynamicId", 0));
        if (content == null || content.trim().isEmpty() || d == null) {
            return fail(FAILED, "评论失败");
        }
        Comment cm = new Comment();
        cm.id = store.dynamics.nextId();
        cm.dynamicId = d.id;
        if (c.getInt("level", 1) == 2) {
            Comment parent = comment(c.getInt("parentId", 0));
            if (parent == null || parent.dynamicId != d.id) {
                return fail(FAILED, "评论不存在");
            }
            cm.topId = parent.topId == 0 ? parent.id : parent.topId;
            cm.parentReplyId = parent.topId == 0 ? 0 : parent.id;
        }
        cm.userId = u.id;
        cm.content = content;
        cm.createTime = now();
        comments.add(cm);
        return ok(null, 0);
    }

    private StubServer.Reply commentDelete(StubServer.Call c) {
        Store.User u = caller.apply(c);
        Comment cm = comment(c.getInt("id", 0));
        if (u == null || cm == null || cm.userId != u.id) {
            return fail(FAILED, "只能删除自己的评论");
        }
        comments.removeIf(x -> x.id == cm.id || x.topId == cm.id);
        return ok(null, 0);
    }

    private Map<String, Object> commentFields(Comment cm, Store.User u) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("userId", author(cm.userId).id);
        user.put("userName", author(cm.userId).name);
        user.put("headPortrait", author(cm.userId).head);
        user.put("isVip", 0);
        user.put("level", author(cm.userId).level);
        user.put("medalUrl", "");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", cm.id);
        m.put("content", cm.content);
        m.put("createTime", cm.createTime);
        m.put("isVip", 0);
        m.put("level", author(cm.userId).level);
        m.put("isGiveTheThumbsUp", u != null && cm.likes.contains(u.id) ? 1 : 0);
        m.put("giveTheThumbsUpNum", cm.likes.size());
        m.put("userInfo", user);
        return m;
    }

    private List<Map<String, Object>> replyFields(List<Comment> replies, Store.User u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Comment r : replies) {
            Comment parent = r.parentReplyId == 0 ? comment(r.topId) : comment(r.parentReplyId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("content", r.content);
            m.put("createTime", r.createTime);
            m.put("id", r.id);
            m.put("parentId", r.parentReplyId == 0 ? r.topId : r.parentReplyId);
            m.put("parentUserId", parent == null ? 0 : parent.userId);
            m.put("parentUserName", parent == null ? "" : author(parent.userId).name);
            m.put("headPortrait", author(r.userId).head);
            m.put("isGiveTheThumbsUp", u != null && r.likes.contains(u.id) ? 1 : 0);
            m.put("giveTheThumbsUpNum", r.likes.size());
            m.put("userId", r.userId);
            m.put("userName", author(r.userId).name);
            m.put("viewType", 0);
            m.put("replyAllNum", 0);
            m.put("isVip", 0);
            m.put("level", author(r.userId).level);
            m.put("isSecondLevel", r.parentReplyId == 0 ? 0 : 1);
            out.add(m);
        }
        return out;
    }

    private List<Comment> replies(int topId) {
        List<Comment> out = new ArrayList<>();
        for (Comment cm : comments) {
            if (cm.topId == topId) {
                out.add(cm);
            }
        }
        return out;
    }

    // ------------------------------------------------------------------ report

    private StubServer.Reply report(StubServer.Call c) {
        if (c.get("reportOption") == null || !reportOptions.contains(c.get("reportOption"))) {
            return fail(FAILED, "请选择举报原因");
        }
        Map<String, Object> r = new LinkedHashMap<>(c.params);
        reports.add(r);
        return ok(null, 0);
    }

    // ------------------------------------------------------------------ Q&A replies

    private StubServer.Reply answerList(StubServer.Call c) {
        Store.User u = caller.apply(c);
        int issueId = c.getInt("issueId", 0);
        int replyId = c.getInt("replyId", 0);
        List<Map<String, Object>> all = new ArrayList<>();
        for (Answer a : answers) {
            if (a.issueId == issueId && a.parentId == replyId) {
                Map<String, Object> user = new LinkedHashMap<>();
                user.put("userName", a.author.name);
                user.put("nickName", a.author.name);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("content", a.content);
                m.put("createTime", a.createTime);
                m.put("giveTheThumbsUpNum", a.likes.size());
                m.put("id", a.id);
                m.put("isGiveTheThumbsUp", u != null && a.likes.contains(u.id) ? 1 : 0);
                m.put("isVip", 0);
                m.put("level", a.author.level);
                m.put("parenId", a.parentId);
                m.put("userId", a.author.id);
                m.put("userInfo", user);
                m.put("parentUserInfo", new LinkedHashMap<>());
                all.add(m);
            }
        }
        return ok(page(all, c), all.size());
    }

    private StubServer.Reply answerReply(StubServer.Call c) {
        Store.User u = caller.apply(c);
        if (u == null) {
            return fail(LOGIN_EXPIRED, "登录已过期");
        }
        String content = c.get("comment");
        if (content == null || content.trim().isEmpty()) {
            return fail(FAILED, "回复不能为空");
        }
        int parentId = c.getInt("parentId", 0);
        int issueId = c.getInt("issueId", 0);
        // A reply to a reply goes under the same answer.
        for (Answer a : answers) {
            if (a.id == parentId && a.parentId != 0 && a.issueId == issueId) {
                parentId = a.parentId;
            }
        }
        Answer a = new Answer();
        a.id = ++nextId;
        a.issueId = issueId;
        a.parentId = parentId;
        a.author = author(u.id);
        a.content = content;
        a.createTime = now();
        answers.add(a);
        return ok(null, 0);
    }

    private StubServer.Reply answerLike(StubServer.Call c) {
        Store.User u = caller.apply(c);
        if (u == null) {
            return fail(LOGIN_EXPIRED, "登录已过期");
        }
        for (Answer a : answers) {
            if (a.id == c.getInt("replyId", 0)) {
                if (!a.likes.remove(u.id)) {
                    a.likes.add(u.id);
                }
                return ok(null, 0);
            }
        }
        return fail(FAILED, "回复不存在");
    }

    // ------------------------------------------------------------------ pictures

    /** Keeps the uploaded file (the multipart body's first file part) and answers its address. */
    private void upload(HttpExchange ex) throws IOException {
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        byte[] file = filePart(ex.getRequestHeaders().getFirst("Content-Type"), body);
        String json;
        if (file == null) {
            json = "{\"code\":1,\"ret\":false,\"msg\":\"no file\",\"data\":null,\"count\":0}";
        } else {
            String url;
            synchronized (store) {
                images.add(file);
                url = base + IMG_PATH + (images.size() - 1) + ".png";
            }
            json = "{\"code\":0,\"ret\":true,\"msg\":\"ok\",\"data\":\"" + url + "\",\"count\":0}";
        }
        send(ex, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private void image(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring(IMG_PATH.length()).replace(".png", "");
        byte[] data = null;
        synchronized (store) {
            try {
                int i = Integer.parseInt(name);
                data = i >= 0 && i < images.size() ? images.get(i) : null;
            } catch (NumberFormatException ignored) {
                data = null;
            }
        }
        if (data == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        send(ex, "image/png", data);
    }

    private static byte[] filePart(String contentType, byte[] body) {
        if (contentType == null || !contentType.contains("boundary=")) {
            return null;
        }
        byte[] boundary = ("--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", ""))
                .getBytes(StandardCharsets.ISO_8859_1);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String mark = new String(boundary, StandardCharsets.ISO_8859_1);
        int from = 0;
        while ((from = text.indexOf(mark, from)) >= 0) {
            int headersEnd = text.indexOf("\r\n\r\n", from);
            if (headersEnd < 0) {
                return null;
            }
            String headers = text.substring(from, headersEnd);
            int next = text.indexOf("\r\n" + mark, headersEnd);
            if (next < 0) {
                return null;
            }
            if (headers.contains("filename=")) {
                return text.substring(headersEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
            }
            from = next + 2;
        }
        return null;
    }

    private static void send(HttpExchange ex, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    // ------------------------------------------------------------------ helpers

    private Author author(long userId) {
        Author a = authors.get(userId);
        Store.User u = store.users.get(userId);
        if (a == null) {
            a = new Author();
            a.id = userId;
            authors.put(userId, a);
        }
        if (u != null) {
            a.name = u.nickName;
            a.head = u.head == null ? "" : u.head;
            a.level = u.level;
        }
        return a;
    }

    private Dynamic dynamic(int id) {
        return store.dynamics.dynamic(id);
    }

    private Comment comment(int id) {
        return store.dynamics.comment(id);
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

    /** A JSON array of strings, as a list body's value arrives; anything else is no list. */
    private static List<String> stringList(String raw) {
        List<String> out = new ArrayList<>();
        if (raw == null || !raw.trim().startsWith("[")) {
            return out;
        }
        for (JsonElement e : com.google.gson.JsonParser.parseString(raw).getAsJsonArray()) {
            if (!e.isJsonNull()) {
                out.add(e.getAsString());
            }
        }
        return out;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static StubServer.Reply ok(Object data, int count) {
        return new StubServer.Reply(0, "ok", data, count);
    }

    private static StubServer.Reply fail(int code, String msg) {
        return new StubServer.Reply(code, msg, null, 0);
    }
}
