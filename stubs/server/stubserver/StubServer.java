/*
 * Stand-in for the app's backend. The real backend is not available, so tests and the start
 * command run this small server in-process on 127.0.0.1. Its data lives in memory, seeded from
 * stubs/server/seed.json (or the file named by the system property "stubserver.seed", resolved
 * against user.dir).
 *
 * Every answer is {"code":0,"ret":true,"msg":"ok","data":...,"count":N}; code 0 is success and
 * 1001 means the login has expired. Paths are matched without leading, trailing or repeated
 * slashes. Parameters from the query string, a form body and a JSON body are merged.
 *
 * Endpoints served:
 *   sysUserPushConfig/list                       push switches of the user
 *   sysUserPushConfig/update                     id, status -> stores the switch
 *   user/grown/grownList                         {userInfo, levelList[rewardList]}
 *   user/grown/getGrownReward                    grownId, rewardId -> claims once, then fails
 *   v2/userInfo/UserInfoLogin/login              type 3 (visitor), 1 (phone), 4 (bind), 5 (thirdPartyId) -> token
 *   userInfo/UserInfoLogin/login                 same, older path
 *   userLogin/login                              type 3 (visitor) -> user info with tokenV2
 *   userInfo/Verify/verifyLogin                  token -> user info, 1001 for an unknown token
 *   user/bookshelf/list                          shelf entries, newest first (page, limit); lastChapterId
 *                                                is the caller's place (last chapter read), null if unread
 *   user/bookshelf/save                          bookId, bookChaptersId -> on the shelf
 *   user/bookshelf/addBookToShelf                bookId -> on the shelf
 *   user/bookshelf/batchStore                    bookIds -> on the shelf
 *   user/bookshelf/delete                        bookId (comma separated) -> off the shelf
 *   userInfo/userHistory/add                     bookId, chapterId -> read history
 *   userInfo/userHistory/list                    read history, newest first (bookStatus "1" = on the shelf)
 *   userInfo/userHistory/delUserHistory          bookIds (comma separated) -> off the read history
 *   book/manage/guessLikeBookShelf               books not on the shelf (page, limit)
 *   book/manage/guessLike                        channelType -> books of that channel (0: all) not on
 *                                                the caller's shelf (page, limit)
 *   pagerecommend/v2/recommendList               pageName (a home page id), channelType -> the page's
 *                                                modules {nodeName, showType, list, bookRankVoList}
 *   book/banner/queryBookBannerList              positionType -> that position's banners
 *   page/pageHead                                the home tab's channel pages
 *   userInfo/userReadTime                        {userReadTime}: minutes read today
 *   api/book/info/getBookDetailsInfo             id -> book detail
 *   book/bookDetailsInfo/getBookDetailsInfo      bookId (or id) -> book detail
 *   book/bookChaptersInfo/queryBookChaptersInfoList   bookId, page, limit -> chapter list
 *   book/bookChaptersInfo/getBookChaptersInfo    id -> chapter content (paid ones need a purchase)
 *   api/book/chapter/abstract/contentInfo        bookId, no -> {no, t, c}
 *   book/category/getCategoryAndTagList          channelType -> categories with their labels
 *   book/categoryList                            all categories with their labels
 *   message/queryUserMessageCount                the caller's unread messages by kind, totalCount
 *   message/queryUserMessageCount/v2             same
 *   app/appVersion/list                          packageName -> the newest stored release of it
 *   app-pop-up/getPop                            channelType, popScence -> the first matching home pop
 *                                                {id, imgUrl, jumpUrl}, data null when none
 *   user/popup/detail                            popupType (comma separated) -> the caller's pop-up of
 *                                                those types {result, popImgUrl}, result null when none;
 *                                                a VIP ending within 3 days is type 3, an ended one type 4
 *   userPop/getPopUserType                       the caller's user type {type, vipImgUrl, vipKey}, 0 when none
 *   userPop/getPopBook                           the push-book pop-up's books (most read) with the caller's shelf flag
 *   app-pop-up/receiveMember                     vipKey -> takes up the caller's give-VIP offer of that
 *                                                key once; fails without one (grants no VIP)
 *   config/video                                 the seeded ad counters {encourageMin, intervalMin, recommend}
 *   sysConfig/getConfigRouter                    configType -> that float button {imgUrl, routUrl}
 *   config/welfare/showBubble                    {show, content}: shown while a level reward is claimable
 *   productSku/minProductMoney                   {productMoney}: the lowest VIP price
 * Anything else answers code 404 and is recorded as unknown.
 *
 * No endpoint grants VIP or coupons; only grantVip, grantPurchase and grantCoupons, called
 * directly by a test on this object, do (the reader's unlocks spend coupons: ReaderEndpoints; the
 * gold exchange spends the user's welfare gold on VIP days: MoneyEndpoints).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public final class StubServer {

    private static final int LOGIN_EXPIRED = 1001;
    private static final int NOT_FOUND = 404;
    private static final int FAILED = 1;
    private static final int BIND_PHONE = 110005;

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer server;
    private final Store store;
    private final List<Recorded> requests = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Handler> routes = new HashMap<>();
    /** Users' pages and personal data: the session's user details carry the saved signature and gender. */
    private PeopleEndpoints people;

    /** What an endpoint answers. */
    static final class Reply {
        final int code;
        final String msg;
        final Object data;
        final int count;

        Reply(int code, String msg, Object data, int count) {
            this.code = code;
            this.msg = msg;
            this.data = data;
            this.count = count;
        }
    }

    /** One request as the handlers see it. */
    static final class Call {
        final Map<String, String> params;
        final String userIdHeader;
        final String tokenHeader;

        Call(Map<String, String> params, String userIdHeader, String tokenHeader) {
            this.params = params;
            this.userIdHeader = userIdHeader;
            this.tokenHeader = tokenHeader;
        }

        String get(String key) {
            String v = params.get(key);
            return v == null || v.isEmpty() || v.equals("null") ? null : v;
        }

        Long getLong(String key) {
            String v = get(key);
            if (v == null) {
                return null;
            }
            try {
                return Long.parseLong(v.trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }

        int getInt(String key, int def) {
            Long v = getLong(key);
            return v == null ? def : v.intValue();
        }
    }

    interface Handler {
        Reply handle(Call call);
    }

    /** The seed the store was made from; each endpoint group takes its own block of it. */
    private final JsonObject seed;

    private StubServer(HttpServer server, Store store, JsonObject seed) {
        this.server = server;
        this.store = store;
        this.seed = seed;
        registerRoutes();
    }

    /** Starts the server on 127.0.0.1; port 0 picks a free port. */
    public static StubServer start(int port) throws IOException {
        JsonObject seed = readSeed();
        Store store = Store.fromSeed(seed);
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        StubServer stub = new StubServer(http, store, seed);
        http.createContext("/", stub::serve);
        new SdkEndpoints(seed.getAsJsonObject("sdkAds")).register(http);
        new WebEndpoints(seed.getAsJsonObject("web")).register(http);
        http.start();
        return stub;
    }

    /** Base URL with a trailing slash, e.g. "http://127.0.0.1:PORT/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Every request received so far, oldest first. */
    public List<Recorded> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    private final Map<String, Integer> appStarts = new java.util.concurrent.ConcurrentHashMap<>();

    /** Requests whose path no endpoint serves. */
    public List<Recorded> unknownRequests() {
        List<Recorded> out = new ArrayList<>();
        for (Recorded r : requests()) {
            if (!r.known) {
                out.add(r);
            }
        }
        return out;
    }

    public void clearRequests() {
        requests.clear();
    }

    /** Test-only: makes the user a VIP. No endpoint does this but for gold (MoneyEndpoints). */
    public void grantVip(long userId) {
        grantVip(userId, "2099-12-31 23:59:59");
    }

    /** Test-only: makes the user a VIP until the given time ("yyyy-MM-dd HH:mm:ss"). */
    public void grantVip(long userId, String validityTime) {
        synchronized (store) {
            Store.User u = requireUser(userId);
            u.vipLevel = 1;
            u.vipValidityTime = validityTime;
            store.recordVip(userId, "会员", validityTime);
        }
    }

    /**
     * Test-only: the user's type is now the given one (12, 39: the give-VIP dialog; 36: the VIP pop;
     * 11, 21, 22: the reader's push-book pop-up), replacing any earlier offer.
     */
    public void offerGiveVip(long userId, int type, String vipKey) {
        Store.UserPop p = new Store.UserPop();
        p.userId = userId;
        p.type = type;
        p.vipImgUrl = url() + "pij/placeholder.png?pop=give_vip";
        p.vipKey = vipKey;
        synchronized (store) {
            requireUser(userId);
            store.userPops.removeIf(old -> old.userId == userId);
            store.userPops.add(p);
        }
    }

    /** Test-only: records that the user bought the chapter. No endpoint does this. */
    public void grantPurchase(long userId, long chapterId) {
        synchronized (store) {
            requireUser(userId);
            if (!store.chapters.containsKey(chapterId)) {
                throw new IllegalArgumentException("no chapter " + chapterId);
            }
            store.purchases.add(userId + ":" + chapterId);
        }
    }

    /** Test-only: gives the user coupons, as a top-up would. No endpoint does this. */
    public void grantCoupons(long userId, int coupons) {
        synchronized (store) {
            requireUser(userId).coupons += coupons;
        }
    }

    /** Id of the seeded account that visitor login signs in to. */
    public long visitorUserId() {
        synchronized (store) {
            Store.User u = store.visitorAccount();
            return u == null ? -1 : u.id;
        }
    }

    private Store.User requireUser(long userId) {
        Store.User u = store.users.get(userId);
        if (u == null) {
            throw new IllegalArgumentException("no user " + userId);
        }
        return u;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StubServer stub = start(port);
        System.out.println(stub.url());
        System.out.flush();
        new CountDownLatch(1).await();
    }

    // ------------------------------------------------------------------ seed

    private static JsonObject readSeed() throws IOException {
        String configured = System.getProperty("stubserver.seed");
        Path base = Paths.get(System.getProperty("user.dir"));
        Path seed = configured != null && !configured.isEmpty()
                ? base.resolve(configured)
                : base.resolve("stubs").resolve("server").resolve("seed.json");
        try (Reader r = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    // ------------------------------------------------------------------ HTTP

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        // The request target is split by hand: a path that starts with "//" would otherwise be
        // read as an authority by java.net.URI.
        String target = ex.getRequestURI().toString();
        int q = target.indexOf('?');
        String rawQuery = q < 0 ? null : target.substring(q + 1);
        String rawPath = q < 0 ? target : target.substring(0, q);
        if (rawPath.startsWith("http://") || rawPath.startsWith("https://")) {
            int slash = rawPath.indexOf('/', rawPath.indexOf("//") + 2);
            rawPath = slash < 0 ? "" : rawPath.substring(slash);
        }
        String path = normalise(rawPath);
        Map<String, String> params = new LinkedHashMap<>();
        String userIdHeader = ex.getRequestHeaders().getFirst("userId");
        String tokenHeader = ex.getRequestHeaders().getFirst("tokenV2");
        Handler handler = routes.get(path);
        try {
            parseQuery(rawQuery, params);
            byte[] body;
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
            parseBody(ex.getRequestHeaders().getFirst("Content-Type"), body, params);
            requests.add(new Recorded(ex.getRequestMethod(), path, new LinkedHashMap<>(params),
                    userIdHeader, tokenHeader, handler != null));
            if (handler == null) {
                reply = new Reply(NOT_FOUND, "no such endpoint: " + path, null, 0);
            } else {
                synchronized (store) {
                    reply = handler.handle(new Call(params, userIdHeader, tokenHeader));
                }
            }
        } catch (RuntimeException e) {
            reply = new Reply(500, "stub error: " + e, null, 0);
        }
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("code", reply.code);
        envelope.put("ret", reply.code == 0);
        envelope.put("msg", reply.msg);
        envelope.put("data", reply.data);
        envelope.put("count", reply.count);
        byte[] out = GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static String normalise(String rawPath) {
        String p = rawPath == null ? "" : URLDecoder.decode(rawPath, StandardCharsets.UTF_8);
        p = p.replaceAll("/+", "/");
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    private static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void parseBody(String contentType, byte[] body, Map<String, String> into) {
        if (body.length == 0) {
            return;
        }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        String ct = contentType == null ? "" : contentType.toLowerCase();
        boolean json = ct.contains("json") || (!ct.contains("form") && text.startsWith("{"));
        if (json) {
            JsonElement e = JsonParser.parseString(text);
            if (e.isJsonObject()) {
                for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                    JsonElement v = m.getValue();
                    if (v.isJsonNull()) {
                        into.put(m.getKey(), null);
                    } else if (v.isJsonPrimitive()) {
                        into.put(m.getKey(), v.getAsString());
                    } else {
                        into.put(m.getKey(), v.toString());
                    }
                }
            }
        } else if (ct.contains("x-www-form-urlencoded") || ct.isEmpty()) {
            parseQuery(text, into);
        }
    }

    // ------------------------------------------------------------------ users

    /** The caller: tokenV2 header first, then the userId parameter, then the userId header. */
    private Store.User caller(Call c) {
        if (c.tokenHeader != null && !c.tokenHeader.isEmpty()) {
            Long id = store.tokens.get(c.tokenHeader);
            if (id != null) {
                return store.users.get(id);
            }
        }
        Long id = c.getLong("userId");
        if (id == null && c.userIdHeader != null) {
            try {
                id = Long.parseLong(c.userIdHeader.trim());
            } catch (NumberFormatException ignored) {
                id = null;
            }
        }
        return id == null ? null : store.users.get(id);
    }

    private static Reply ok(Object data) {
        return new Reply(0, "ok", data, countOf(data));
    }

    private static Reply ok(Object data, int count) {
        return new Reply(0, "ok", data, count);
    }

    private static Reply fail(int code, String msg) {
        return new Reply(code, msg, null, 0);
    }

    private static Reply expired() {
        return fail(LOGIN_EXPIRED, "登录已过期");
    }

    private static int countOf(Object data) {
        return data instanceof List ? ((List<?>) data).size() : 0;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /** The UserInfo bean: userInfoVo, userDetailsVo, recommendUser and tokenV2. */
    private Map<String, Object> userInfo(Store.User u, String token) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", u.id);
        info.put("userName", u.nickName);
        info.put("status", 1);
        info.put("mobile", u.mobile);
        info.put("userDetailsId", u.id);
        info.put("isInventedLogin", u.visitor && u.mobile.isEmpty());
        info.put("noLogin", u.visitor && u.mobile.isEmpty());
        info.put("coupons", u.coupons);
        info.put("giveCoupons", 0);
        info.put("deblockingCoins", u.deblockingCoins);
        Map<String, Object> details = new LinkedHashMap<>();
        details.put("id", u.id);
        details.put("nickName", u.nickName);
        details.put("head", u.head);
        details.put("vipLevel", u.vipLevel);
        details.put("validityTime", u.vipValidityTime);
        details.put("vipTipsCode", new ArrayList<String>());
        people.putProfile(u.id, details);
        details.put("ageGroup", 0);
        details.put("medalUrl", "");
        Map<String, Object> recommend = new LinkedHashMap<>();
        recommend.put("money", "0");
        recommend.put("myGold", String.valueOf(u.gold));
        recommend.put("recommendCode", "ZV" + u.id);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("userInfoVo", info);
        out.put("userDetailsVo", details);
        out.put("recommendUser", recommend);
        out.put("tokenV2", token);
        out.put("level", u.level);
        return out;
    }

    // ------------------------------------------------------------------ books

    private Map<String, Object> bookFields(Store.Book b, Store.User u) {
        Store.Category cat = store.categoryOf(b);
        Store.Label label = store.labelOf(b);
        Store.Chapter last = b.chapters.isEmpty() ? null : b.chapters.get(b.chapters.size() - 1);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", b.id);
        m.put("bookId", b.id);
        m.put("name", b.name);
        m.put("bookName", b.name);
        m.put("author", b.author);
        m.put("cover", b.cover);
        m.put("bookDesc", b.intro);
        m.put("channelType", cat == null ? 0 : cat.channelType);
        m.put("categoryId", b.categoryId);
        m.put("categoryName", cat == null ? "" : cat.labelName);
        Map<String, Object> two = new LinkedHashMap<>();
        two.put("id", b.labelId);
        two.put("categoryName", label == null ? "" : label.name);
        m.put("twoCategory", two);
        m.put("twoCategoryName", label == null ? "" : label.name);
        m.put("wordNumber", b.wordNumber);
        m.put("serialStatusName", b.serialStatusName);
        m.put("readType", b.serialStatusName);
        m.put("score", b.score);
        m.put("readCount", b.readCount);
        m.put("chapterCount", b.chapters.size());
        m.put("lastChapterId", last == null ? null : last.id);
        m.put("lastChapterName", last == null ? "" : last.title);
        boolean onShelf = u != null && store.shelf(u.id).containsKey(b.id);
        m.put("bookshelfFlag", onShelf);
        m.put("isBookshelfFlag", onShelf);
        return m;
    }

    private Map<String, Object> chapterItem(Store.Chapter c, Store.User u) {
        Store.Book b = store.books.get(c.bookId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.id);
        m.put("bookId", c.bookId);
        m.put("bookName", b == null ? "" : b.name);
        m.put("chaptersCount", c.no);
        m.put("chaptersName", c.title);
        m.put("title", c.title);
        m.put("wordNumber", c.content.length());
        m.put("isPay", c.paid ? 1 : 0);
        m.put("coupons", c.price);
        m.put("readAuth", store.canRead(u, c) ? 1 : 0);
        return m;
    }

    private Store.Book bookParam(Call c, String... keys) {
        for (String k : keys) {
            Long id = c.getLong(k);
            if (id != null) {
                return store.books.get(id);
            }
        }
        return null;
    }

    static List<Long> idList(String raw) {
        List<Long> out = new ArrayList<>();
        if (raw == null) {
            return out;
        }
        String s = raw.trim();
        if (s.startsWith("[")) {
            s = s.substring(1, s.endsWith("]") ? s.length() - 1 : s.length());
        }
        for (String part : s.split(",")) {
            String p = part.trim().replace("\"", "");
            if (!p.isEmpty()) {
                try {
                    out.add(Long.parseLong(p));
                } catch (NumberFormatException ignored) {
                    // not an id
                }
            }
        }
        return out;
    }

    private static <T> List<T> page(List<T> all, Call c) {
        int limit = c.getInt("limit", 0);
        if (limit <= 0) {
            return all;
        }
        int pageNo = Math.max(1, c.getInt("page", 1));
        int from = Math.min(all.size(), (pageNo - 1) * limit);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
    }

    // ------------------------------------------------------------------ routes

    private void registerRoutes() {
        new AdEndpoints(seed.getAsJsonObject("ads")).register(routes);
        ShelfEndpoints shelf = new ShelfEndpoints(store, seed.getAsJsonObject("shelf"));
        shelf.register(routes);
        new ChatEndpoints(store, shelf, b -> bookFields(b, null), seed.getAsJsonObject("circles"), seed.getAsJsonObject("voice")).register(routes, server);
        new FindWelfareEndpoints(store, seed.getAsJsonObject("welfare")).register(routes, server);
        new MineEndpoints(this::caller, seed.getAsJsonObject("mine")).register(routes);
        BookEndpoints books = new BookEndpoints(store, this::caller, seed.getAsJsonObject("bookPages"));
        people = new PeopleEndpoints(store, this::caller, this::url, books, seed.getAsJsonObject("people"));
        new ReaderEndpoints(store, this::caller, seed.getAsJsonObject("reader")).register(routes);
        new SearchEndpoints(store, seed.getAsJsonObject("search")).register(routes);
        new MoneyEndpoints(store, this::caller, seed.getAsJsonObject("money")).register(routes);
        new AccountEndpoints(store, this::caller, smsCodes, seed.getAsJsonObject("account"),
                seed.getAsJsonObject("mine").getAsJsonArray("feedback")).register(routes);
        new ForumEndpoints(store, this::caller, people::following,
                seed.getAsJsonObject("forum")).register(routes, server);
        routes.put("sysUserPushConfig/list", this::pushList);
        routes.put("sysUserPushConfig/update", this::pushUpdate);

        routes.put("user/grown/grownList", this::levelList);
        routes.put("user/grown/getGrownReward", this::levelReward);

        routes.put("userInfo/ApiSendSms/sendSms", this::sendSms);
        routes.put("v2/userInfo/UserInfoLogin/login", c -> login(c, false));
        routes.put("userInfo/UserInfoLogin/login", c -> login(c, false));
        routes.put("userLogin/login", c -> login(c, true));
        routes.put("userInfo/Verify/verifyLogin", this::tokenLogin);

        routes.put("userInfo/reason", this::channelReason);
        routes.put("app/appStart", this::appStart);

        routes.put("user/bookshelf/list", this::shelfList);
        routes.put("user/bookshelf/save", c -> shelfAdd(c, "bookId"));
        routes.put("user/bookshelf/addBookToShelf", c -> shelfAdd(c, "bookId"));
        routes.put("user/bookshelf/batchStore", c -> shelfAdd(c, "bookIds"));
        routes.put("user/bookshelf/delete", this::shelfDelete);
        routes.put("userInfo/userHistory/add", this::historyAdd);
        routes.put("userInfo/userHistory/list", this::historyList);
        routes.put("userInfo/userHistory/delUserHistory", this::historyDelete);
        routes.put("book/manage/guessLikeBookShelf", this::guessLikeShelf);
        routes.put("book/manage/guessLike", this::guessLike);
        routes.put("pagerecommend/v2/recommendList", this::recommendList);
        routes.put("book/banner/queryBookBannerList", this::positionBanners);
        routes.put("page/pageHead", this::homePages);
        routes.put("userInfo/userReadTime", this::readTime);

        routes.put("api/book/info/getBookDetailsInfo", this::bookDetail);
        routes.put("book/bookDetailsInfo/getBookDetailsInfo", this::bookDetail);
        routes.put("book/bookChaptersInfo/queryBookChaptersInfoList", this::chapterList);
        routes.put("book/bookChaptersInfo/getBookChaptersInfo", this::chapterContent);
        routes.put("api/book/chapter/abstract/contentInfo", this::chapterAbstract);

        routes.put("book/category/getCategoryAndTagList", this::categories);
        routes.put("book/categoryList", this::categories);

        // putIfAbsent: another page's registration of the same banner endpoint may come first.
        routes.put("message/queryUserMessageCount", this::messageCount);
        routes.put("message/queryUserMessageCount/v2", this::messageCount);

        routes.put("app/appVersion/list", this::appVersion);
        routes.put("app-pop-up/getPop", this::homePop);
        routes.put("user/popup/detail", this::userPopup);
        routes.put("userPop/getPopUserType", this::userPopType);
        routes.put("userPop/getPopBook", this::popBooks);
        routes.put("app-pop-up/receiveMember", this::receiveMember);
        routes.put("config/video", this::videoConfig);
        routes.put("sysConfig/getConfigRouter", this::configRouter);
        routes.put("config/welfare/showBubble", this::rewardBubble);
        routes.put("productSku/minProductMoney", this::minProductMoney);

        books.register(routes, server);
        people.register(routes);
    }

    private Reply pushList(Call c) {
        Store.User u = caller(c);
        if (u == null) {
            return expired();
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.PushConfig p : store.pushConfigs.values()) {
            if (p.userId != u.id) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("configType", p.configType);
            m.put("createTime", p.createTime);
            m.put("creator", "system");
            m.put("id", p.id);
            m.put("name", p.name);
            m.put("productType", p.productType);
            m.put("pushType", p.pushType);
            m.put("sendContent", p.sendContent);
            m.put("sendTime", p.sendTime);
            m.put("status", p.status);
            m.put("updateTime", p.updateTime);
            m.put("updater", "system");
            m.put("userId", p.userId);
            m.put("userType", p.userType);
            out.add(m);
        }
        return ok(out);
    }

    private Reply pushUpdate(Call c) {
        Store.User u = caller(c);
        if (u == null) {
            return expired();
        }
        Long id = c.getLong("id");
        Long status = c.getLong("status");
        Store.PushConfig p = id == null ? null : store.pushConfigs.get(id.intValue());
        if (p == null || p.userId != u.id) {
            return fail(FAILED, "推送配置不存在");
        }
        if (status == null || (status != 0 && status != 1)) {
            return fail(FAILED, "status 只能是 0 或 1");
        }
        p.status = status.intValue();
        p.updateTime = time(store.now());
        return ok(null);
    }

    private Reply levelList(Call c) {
        Store.User u = caller(c);
        if (u == null) {
            return expired();
        }
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("userId", u.id);
        user.put("nickName", u.nickName);
        user.put("head", u.head);
        user.put("level", u.level);
        user.put("grownValue", u.grownValue);
        List<Map<String, Object>> levels = new ArrayList<>();
        for (Store.Level l : store.levels) {
            List<Map<String, Object>> rewards = new ArrayList<>();
            for (Store.Reward r : l.rewards) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", r.id);
                m.put("name", r.name);
                m.put("icon", r.icon);
                m.put("gold", r.gold);
                m.put("status", store.rewardStatus(u, l, r));
                rewards.add(m);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", l.id);
            m.put("level", l.level);
            m.put("grownValue", l.grownValue);
            m.put("rewardList", rewards);
            levels.add(m);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("userInfo", user);
        out.put("levelList", levels);
        return ok(out, levels.size());
    }

    private Reply levelReward(Call c) {
        Store.User u = caller(c);
        if (u == null) {
            return expired();
        }
        Long grownId = c.getLong("grownId");
        Long rewardId = c.getLong("rewardId");
        Store.Level level = grownId == null ? null : store.levelById(grownId.intValue());
        Store.Reward reward = null;
        if (level != null && rewardId != null) {
            for (Store.Reward r : level.rewards) {
                if (r.id == rewardId) {
                    reward = r;
                }
            }
        }
        if (reward == null) {
            return fail(FAILED, "奖励不存在");
        }
        int status = store.rewardStatus(u, level, reward);
        if (status == 2) {
            return fail(FAILED, "奖励已领取");
        }
        if (status == 0) {
            return fail(FAILED, "等级未达到");
        }
        store.claimedRewards.add(u.id + ":" + reward.id);
        u.gold += reward.gold;
        return new Reply(0, "领取成功", null, 0);
    }

    /**
     * Visitor login (type "3") signs in to the seeded visitor account; phone login (type "1") needs
     * the code last sent to that number and signs in to the number's account, made on first login;
     * binding (type "4") does the same and binds the third-party account (thirdPartyId) to it.
     * A third-party login (a thirdPartyId, a type other than visitor "3") signs in to the bound account, or
     * answers 110005 (bind a phone) while none is bound. Each issues a new token.
     */
    private final Map<String, String> smsCodes = new java.util.concurrent.ConcurrentHashMap<>();
    private final java.util.Random random = new java.util.Random();

    private Reply login(Call c, boolean answerUserInfo) {
        String type = c.get("type");
        String openId = c.get("thirdPartyId");
        if ("1".equals(type) || "4".equals(type)) {
            String mobile = c.get("userMobile");
            String sent = mobile == null ? null : smsCodes.get(mobile);
            if (sent == null || !sent.equals(c.get("verifyCode"))) {
                return fail(FAILED, "验证码错误");
            }
            smsCodes.remove(mobile);
            Store.User u = store.accountOf(mobile);
            if ("4".equals(type) && openId != null) {
                u.openId = openId;
            }
            String token = store.issueToken(u.id);
            return answerUserInfo ? ok(userInfo(u, token)) : ok(token);
        }
        if (openId != null && !"3".equals(type)) {
            Store.User bound = store.accountOfOpenId(openId);
            if (bound == null) {
                return fail(BIND_PHONE, "请绑定手机号");
            }
            String token = store.issueToken(bound.id);
            return answerUserInfo ? ok(userInfo(bound, token)) : ok(token);
        }
        if (!"3".equals(type)) {
            return fail(FAILED, "该登录方式不可用");
        }
        Store.User u = store.visitorAccount();
        if (u == null) {
            return fail(FAILED, "没有游客账号");
        }
        String token = store.issueToken(u.id);
        return answerUserInfo ? ok(userInfo(u, token)) : ok(token);
    }

    /** Sends a sign-in code (codeLength digits, 6 unless asked) to a number, as its phone would get it. */
    private Reply sendSms(Call c) {
        String mobile = c.get("userMobile");
        if (mobile == null || mobile.isEmpty()) {
            return fail(FAILED, "请输入手机号");
        }
        int length = c.getInt("codeLength", 0) > 0 ? c.getInt("codeLength", 0) : 6;
        smsCodes.put(mobile, String.format("%0" + length + "d", random.nextInt((int) Math.pow(10, length))));
        return ok(null);
    }

    /** The code last sent to a number, as its phone would show it (for a test's own sign-in). */
    public String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    private Reply tokenLogin(Call c) {
        String token = c.get("token");
        if (token == null) {
            token = c.tokenHeader;
        }
        Long id = token == null ? null : store.tokens.get(token);
        Store.User u = id == null ? null : store.users.get(id);
        if (u == null) {
            return expired();
        }
        return ok(userInfo(u, token));
    }

    /** Books that brought installs, by channel name: {bookId, chapterId}. */
    private final Map<String, String[]> channelBooks = new java.util.concurrent.ConcurrentHashMap<>();

    /** Test-only: installs from the channel came through an ad for the book's chapter. */
    public void attributeChannelBook(String channelName, String bookId, String chapterId) {
        channelBooks.put(channelName, new String[] {bookId, chapterId});
    }

    /** Why the app was installed: the channel's book, or none ("0": the app goes home). */
    private Reply channelReason(Call c) {
        Map<String, Object> out = new LinkedHashMap<>();
        String channel = c.get("channelName");
        String[] book = channelBooks.getOrDefault(channel == null ? "" : channel, new String[] {"0", "0"});
        out.put("channelName", channel == null ? "" : channel);
        out.put("agentName", "");
        out.put("channelType", book[0].equals("0") ? "0" : "1");
        out.put("bookId", book[0]);
        out.put("chaptersId", book[1]);
        out.put("activeFlag", book[0].equals("0") ? 0 : 1);
        return ok(out);
    }

    /** An app start: counted per device, the count is the answer. */
    private Reply appStart(Call c) {
        String device = c.get("deviceId");
        int n = appStarts.merge(device == null ? "" : device, 1, Integer::sum);
        return ok(n);
    }

    private Reply shelfList(Call c) {
        Store.User u = caller(c);
        if (u == null) {
            return expired();
        }
        Long owner = c.getLong("userId"); // another user's shelf when asked for
        List<Store.Entry> entries = new ArrayList<>(store.shelf(owner == null ? u.id : owner).values());
        Collections.reverse(entries);
        List<Map<String, Object>> all = new ArrayList<>();
        for (Store.Entry e : entries) {
            Store.Book b = store.books.get(e.bookId);
            if (b == null) {
                continue;
            }
            Map<String, Object> m = bookFields(b, u);
            m.put("shelfType", 1);
            m.put("bookList", null);
            m.put("chapterId", e.chapterId);
            // The row opens the book at the caller's place: the last chapter read, none if unread.
            Store.Entry read = store.history(u.id).get(b.id);
            m.put("lastChapterId", read == null || read.chapterId == null ? null
                    : idList(read.chapterId).stream().findFirst().orElse(null));
            m.put("addTime", time(e.time));
            all.add(m);
        }
        return ok(page(all, c), all.size());
    }

    /** Books that are not on the caller's shelf, in store order, paged (page, limit). */
    private Reply guessLikeShelf(Call c) {
        Store.User u = caller(c);
        if (u == null) {
            return expired();
        }
        List<Map<String, Object>> all = new ArrayList<>();
        for (Store.Book b : store.books.values()) {
            if (!store.shelf(u.id).containsKey(b.id)) {
                all.add(bookFields(b, u));
            }
        }
        return ok(page(all, c), all.size());
    }

    /** Books of the asked channel (0 or none: every channel) that are not on the caller's shelf. */
    private Reply guessLike(Call c) {
        Store.User u = caller(c);
        int channel = c.getInt("channelType", 0);
        List<Map<String, Object>> all = new ArrayList<>();
        for (Store.Book b : store.books.values()) {
            if ((u == null || !store.shelf(u.id).containsKey(b.id)) && inChannel(b, channel)) {
                all.add(bookFields(b, u));
            }
        }
        return ok(page(all, c), all.size());
    }

    private boolean inChannel(Store.Book b, int channel) {
        Store.Category cat = store.categoryOf(b);
        return channel == 0 || cat == null || cat.channelType == 0 || cat.channelType == channel;
    }

    /** The modules of the home page named by pageName, each with its books of the asked channel. */
    private Reply recommendList(Call c) {
        Store.User u = caller(c);
        String pageName = c.get("pageName") == null ? "" : c.get("pageName");
        int channel = c.getInt("channelType", 0);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Module m : store.modules) {
            if (!m.pageName.equals(pageName)) {
                continue;
            }
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("nodeName", m.nodeName);
            o.put("showType", m.showType);
            o.put("list", booksOf(m.bookIds, u, channel));
            List<Map<String, Object>> ranks = new ArrayList<>();
            for (Map.Entry<String, List<Long>> r : m.ranks.entrySet()) {
                Map<String, Object> ro = new LinkedHashMap<>();
                ro.put("rankName", r.getKey());
                ro.put("rankBookList", booksOf(r.getValue(), u, channel));
                ranks.add(ro);
            }
            o.put("bookRankVoList", m.showType == 8 ? ranks : null);
            out.add(o);
        }
        return ok(out);
    }

    private List<Map<String, Object>> booksOf(List<Long> ids, Store.User u, int channel) {
        List<Map<String, Object>> books = new ArrayList<>();
        for (Long id : ids) {
            Store.Book b = store.books.get(id);
            if (b != null && inChannel(b, channel)) {
                books.add(bookFields(b, u));
            }
        }
        return books;
    }

    /** The home tab's channel pages, in the store's order. */
    private Reply homePages(Call c) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.HomePage h : store.homePages) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", h.id);
            m.put("name", h.name);
            m.put("channelType", h.channelType);
            m.put("pageChannelType", h.pageChannelType);
            m.put("bannerPositionType", h.bannerPositionType);
            m.put("showLikeFlag", h.showLikeFlag);
            out.add(m);
        }
        return ok(out);
    }

    /** The banners of the asked position. */
    /** Minutes the caller has read today. */
    private Reply readTime(Call c) {
        Store.User u = caller(c);
        if (u == null) {
            return expired();
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userReadTime", u.readMinutesToday);
        return ok(m);
    }

    private Reply shelfAdd(Call c, String key) {
        Store.User u = caller(c);
        if (u == null) {
            return expired();
        }
        List<Long> ids = idList(c.get(key));
        if (ids.isEmpty()) {
            return fail(FAILED, "缺少书籍");
        }
        for (Long id : ids) {
            if (!store.books.containsKey(id)) {
                return fail(FAILED, "书籍不存在: " + id);
            }
        }
        String chapterId = c.get("bookChaptersId");
        if (chapterId == null) {
            chapterId = c.get("chapterId");
        }
        for (Long id : ids) {
            store.putOnShelf(u.id, store.books.get(id), ids.size() == 1 ? chapterId : null);
        }
        return ok(null);
    }

    private Reply shelfDelete(Call c) {
        Store.User u = caller(c);
        if (u == null) {
            return expired();
        }
        List<Long> ids = idList(c.get("bookId"));
        ids.addAll(idList(c.get("bookIds")));
        for (Long id : ids) {
            store.shelf(u.id).remove(id);
        }
        return ok(null);
    }

    private Reply historyAdd(Call c) {
        Store.User u = caller(c);
        if (u == null) {
            return expired();
        }
        Store.Book b = bookParam(c, "bookId");
        if (b == null) {
            return fail(FAILED, "书籍不存在");
        }
        String chapterId = c.get("chapterId");
        LinkedHashMap<Long, Store.Entry> history = store.history(u.id);
        history.remove(b.id);
        Store.Entry e = new Store.Entry();
        e.bookId = b.id;
        e.chapterId = chapterId;
        e.time = store.now();
        history.put(b.id, e);
        return ok(null);
    }

    private Reply historyDelete(Call c) {
        Store.User u = caller(c);
        if (u == null) {
            return expired();
        }
        for (Long id : idList(c.get("bookIds"))) {
            store.history(u.id).remove(id);
        }
        return ok(null);
    }

    private Reply historyList(Call c) {
        Store.User u = caller(c);
        if (u == null) {
            return expired();
        }
        List<Store.Entry> entries = new ArrayList<>(store.history(u.id).values());
        Collections.reverse(entries);
        List<Map<String, Object>> all = new ArrayList<>();
        for (Store.Entry e : entries) {
            Store.Book b = store.books.get(e.bookId);
            if (b == null) {
                continue;
            }
            Map<String, Object> m = bookFields(b, u);
            m.put("chapterId", e.chapterId);
            Long chapterId = e.chapterId == null ? null : idList(e.chapterId).stream().findFirst().orElse(null);
            Store.Chapter ch = chapterId == null ? null : store.chapters.get(chapterId);
            m.put("chapterName", ch == null ? "" : ch.title);
            m.put("chaptersTitle", ch == null ? "" : ch.title);
            m.put("bookStatus", store.shelf(u.id).containsKey(b.id) ? "1" : "0");
            m.put("readTime", time(e.time));
            all.add(m);
        }
        return ok(page(all, c), all.size());
    }

    private Reply bookDetail(Call c) {
        Store.Book b = bookParam(c, "id", "bookId");
        if (b == null) {
            return fail(FAILED, "书籍不存在");
        }
        Store.User u = caller(c);
        Map<String, Object> m = bookFields(b, u);
        m.put("scoreCount", 0);
        m.put("userScore", 0);
        m.put("scoreFlag", false);
        m.put("isScoreFlag", false);
        m.put("bookSource", "");
        m.put("lastUpdate", "");
        m.put("bookTags", new ArrayList<>());
        m.put("honors", new ArrayList<>());
        m.put("rewarderHeadList", new ArrayList<>());
        // A chapter's coupon price: that of the book's paid chapters (0 when it has none).
        m.put("coupons", b.chapters.stream().filter(ch -> ch.paid).mapToInt(ch -> ch.price).findFirst().orElse(0));
        m.put("listenPermission", 1);
        return ok(m);
    }

    private Reply chapterList(Call c) {
        Store.Book b = bookParam(c, "bookId");
        if (b == null) {
            return fail(FAILED, "书籍不存在");
        }
        Store.User u = caller(c);
        List<Map<String, Object>> all = new ArrayList<>();
        for (Store.Chapter ch : b.chapters) {
            all.add(chapterItem(ch, u));
        }
        return ok(page(all, c), all.size());
    }

    /** A paid chapter's text is withheld (readAuth 0) until it is bought or the user is a VIP. */
    private Reply chapterContent(Call c) {
        Long id = c.getLong("id");
        Store.Chapter ch = id == null ? null : store.chapters.get(id);
        if (ch == null) {
            return fail(FAILED, "章节不存在");
        }
        Store.User u = caller(c);
        Store.Book b = store.books.get(ch.bookId);
        Map<String, Object> m = chapterItem(ch, u);
        boolean readable = store.canRead(u, ch);
        m.put("idX", ch.id);
        m.put("content", readable ? ch.content : "");
        m.put("bookshelfFlag", u != null && store.shelf(u.id).containsKey(b.id));
        int index = b.chapters.indexOf(ch);
        m.put("preId", index > 0 ? b.chapters.get(index - 1).id : null);
        m.put("nextId", index + 1 < b.chapters.size() ? b.chapters.get(index + 1).id : null);
        return ok(m);
    }

    private Reply chapterAbstract(Call c) {
        Store.Book b = bookParam(c, "bookId");
        if (b == null) {
            return fail(FAILED, "书籍不存在");
        }
        int no = c.getInt("no", 1);
        if (no < 1 || no > b.chapters.size()) {
            return fail(FAILED, "章节不存在");
        }
        Store.Chapter ch = b.chapters.get(no - 1);
        if (!store.canRead(caller(c), ch)) {
            return fail(FAILED, "章节未解锁");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", ch.id);
        m.put("bookId", b.id);
        m.put("no", ch.no);
        m.put("t", ch.title);
        m.put("c", ch.content);
        return ok(m);
    }

    private Reply categories(Call c) {
        Long channel = c.getLong("channelType");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Category cat : store.categories) {
            if (channel != null && channel != 0 && cat.channelType != channel) {
                continue;
            }
            List<Map<String, Object>> childs = new ArrayList<>();
            for (Store.Label l : cat.childs) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", l.id);
                m.put("name", l.name);
                m.put("icon", l.icon);
                m.put("corver", l.corver);
                m.put("channelType", l.channelType);
                childs.add(m);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", cat.id);
            m.put("labelName", cat.labelName);
            m.put("labelType", cat.labelType);
            m.put("channelType", cat.channelType);
            m.put("childs", childs);
            out.add(m);
        }
        return ok(out);
    }

    /** The banners seeded for the requested position (positionType), in seed order. */
    private Reply positionBanners(Call c) {
        int position = c.getInt("positionType", -1);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Banner b : store.banners) {
            if (b.positionType != position) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            // a seeded picture names a path of this server (the placeholder it serves)
            m.put("imgUrl", b.imgUrl.isEmpty() || b.imgUrl.startsWith("http") ? b.imgUrl : url() + b.imgUrl);
            m.put("content", b.content);
            m.put("bannerType", b.bannerType);
            m.put("background", "");
            m.put("title", b.title);
            Store.Book book = null;
            if (b.bannerType == 1) {
                List<Long> ids = idList(b.content);
                book = ids.isEmpty() ? null : store.books.get(ids.get(0));
            }
            Store.Category cat = book == null ? null : store.categoryOf(book);
            m.put("bookName", book != null ? book.name : b.bookName);
            m.put("categoryName", cat == null ? "" : cat.labelName);
            m.put("channelName", cat == null ? "" : (cat.channelType == 2 ? "女频" : "男频"));
            out.add(m);
        }
        return ok(out);
    }

    /** The caller's unread messages, counted by kind. */
    private Reply messageCount(Call c) {
        Store.User u = caller(c);
        if (u == null) {
            return expired();
        }
        int msg = 0;
        int thumb = 0;
        int comment = 0;
        for (Store.Message m : store.messages) {
            if (m.userId != u.id || m.read) {
                continue;
            }
            if ("thumb".equals(m.kind)) {
                thumb++;
            } else if ("comment".equals(m.kind)) {
                comment++;
            } else {
                msg++;
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("msgCount", msg);
        out.put("thumbCount", thumb);
        out.put("commentCount", comment);
        out.put("totalCount", msg + thumb + comment);
        return ok(out);
    }

    /** The lowest of the seeded VIP prices. */
    private Reply minProductMoney(Call c) {
        java.math.BigDecimal min = null;
        for (String money : store.productMoney) {
            java.math.BigDecimal v = new java.math.BigDecimal(money);
            if (min == null || v.compareTo(min) < 0) {
                min = v;
            }
        }
        if (min == null) {
            return fail(FAILED, "没有会员商品");
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("productMoney", min.toPlainString());
        return ok(out);
    }

    /** Test-only: a new release of the package is out, as the release desk would publish it. */
    public void publishRelease(String packageName, String versionName, int versionCode, String description) {
        Store.AppVersion v = new Store.AppVersion();
        v.packageName = packageName;
        v.appVersion = versionName;
        v.versionCode = versionCode;
        v.downloadUrl = url() + "download/" + versionName + ".apk";
        v.versionDescription = description;
        synchronized (store) {
            store.appVersions.add(v);
        }
    }

    /** The stored release of the asked package with the highest version code. */
    private Reply appVersion(Call c) {
        String pkg = c.get("packageName");
        Store.AppVersion newest = null;
        for (Store.AppVersion v : store.appVersions) {
            if ((v.packageName.isEmpty() || v.packageName.equals(pkg))
                    && (newest == null || v.versionCode > newest.versionCode)) {
                newest = v;
            }
        }
        if (newest == null) {
            return fail(FAILED, "没有版本");
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("appVersion", newest.appVersion);
        out.put("versionCode", newest.versionCode);
        out.put("downloadUrl", newest.downloadUrl);
        out.put("versionDescription", newest.versionDescription);
        out.put("updateFlag", newest.updateFlag);
        return ok(out);
    }

    /** The first home pop of the asked scene for the asked channel (a pop of channel 0 fits all). */
    private Reply homePop(Call c) {
        int scene = c.getInt("popScence", 1);
        int channel = c.getInt("channelType", 0);
        for (Store.HomePop p : store.homePops) {
            if (p.popScence == scene && (p.channelType == 0 || p.channelType == channel)) {
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("id", p.id);
                out.put("imgUrl", p.imgUrl);
                out.put("jumpUrl", p.jumpUrl);
                return ok(out);
            }
        }
        return ok(null);
    }

    /** The caller's first pop-up of one of the asked types; result is its type, null for none. */
    private Reply userPopup(Call c) {
        Store.User u = caller(c);
        if (u == null) {
            return expired();
        }
        List<Long> types = idList(c.get("popupType"));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("result", null);
        out.put("popImgUrl", "");
        int vipPop = vipExpiryPopup(u);
        if (vipPop != 0 && types.contains((long) vipPop)) {
            out.put("result", vipPop);
            out.put("popImgUrl", url() + "pij/placeholder.png?pop=vip_expire");
            return ok(out);
        }
        for (Store.UserPopup p : store.userPopups) {
            if (p.userId == u.id && types.contains((long) p.popupType)) {
                out.put("result", p.popupType);
                out.put("popImgUrl", p.popImgUrl);
                break;
            }
        }
        return ok(out);
    }

    /** 3 when the user's VIP ends within three days, 4 when it has ended, else 0. */
    private int vipExpiryPopup(Store.User u) {
        if (!store.isVip(u) || u.vipValidityTime.isEmpty()) {
            return 0;
        }
        try {
            long left = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(u.vipValidityTime).getTime()
                    - System.currentTimeMillis();
            return left <= 0 ? 4 : left <= 3 * 24 * 3600_000L ? 3 : 0;
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    private Store.UserPop userPopOf(Store.User u) {
        for (Store.UserPop p : store.userPops) {
            if (p.userId == u.id && !p.received) {
                return p;
            }
        }
        return null;
    }

    /** The caller's user type; an offer already taken up is no longer shown. */
    private Reply userPopType(Call c) {
        Store.User u = caller(c);
        if (u == null) {
            return expired();
        }
        Store.UserPop p = userPopOf(u);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("type", p == null ? 0 : p.type);
        out.put("vipImgUrl", p == null ? "" : p.vipImgUrl);
        out.put("vipKey", p == null ? "" : p.vipKey);
        return ok(out);
    }

    /** The push-book pop-up's books: the three most read, each with whether it is on the caller's shelf. */
    private Reply popBooks(Call c) {
        Store.User u = caller(c);
        if (u == null) {
            return expired();
        }
        List<Store.Book> books = new ArrayList<>(store.books.values());
        books.sort(Comparator.comparingLong(b -> -b.readCount));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Book b : books.subList(0, Math.min(3, books.size()))) {
            out.add(bookFields(b, u));
        }
        return ok(out);
    }

    /** Takes up the caller's give-VIP offer of the sent key. VIP itself is not granted here. */
    private Reply receiveMember(Call c) {
        Store.User u = caller(c);
        if (u == null) {
            return expired();
        }
        Store.UserPop p = userPopOf(u);
        String key = c.get("vipKey");
        if (p == null || p.vipKey.isEmpty() || !p.vipKey.equals(key)) {
            return fail(FAILED, "没有可领取的会员");
        }
        p.received = true;
        return ok(null);
    }

    /** The seeded ad counters. */
    private Reply videoConfig(Call c) {
        if (store.videoConfig == null) {
            return fail(FAILED, "没有配置");
        }
        return ok(store.videoConfig);
    }

    /** The float button stored for the asked config type; data null when there is none. */
    private Reply configRouter(Call c) {
        String type = c.get("configType");
        for (Store.ConfigRouter r : store.configRouters) {
            if (r.configType.equals(type)) {
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("imgUrl", r.imgUrl);
                out.put("routUrl", r.routUrl);
                return ok(out);
            }
        }
        return ok(null);
    }

    /** The welfare hint shows while the caller has a level reward to claim; the app keeps its own text. */
    private Reply rewardBubble(Call c) {
        Store.User u = caller(c);
        if (u == null) {
            return expired();
        }
        boolean show = false;
        for (Store.Level l : store.levels) {
            for (Store.Reward r : l.rewards) {
                show |= store.rewardStatus(u, l, r) == 1;
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("show", show);
        out.put("content", "");
        return ok(out);
    }
}
