// Part of the stand-in for the app's backend: the reader's unlock endpoints. A book's unlock offer
// comes from the seed's "reader" block (whole-book prices, how many chapters a reward video
// unlocks, the batch options); coupons are the user's (only a test's grantCoupons adds them) and
// every unlock is computed against them and stored as a purchase, which the chapter endpoints read;
// each spend of coupons is recorded with its time (user/flow/list lists them).
//
//   api/book/chapter/unlockConfig/v4        bookId, chapterId -> {isWholeUnlock, userCoupons,
//                                           singleUnlockConfig | wholeUnlockConfig, adUnlockConfig}
//   api/book/chapter/batchUnlock/v4         bookId, chapterId, unlockType 1 (this chapter, its
//                                           price in coupons), 5 (the whole book, its coupon price),
//                                           6 (chapterIds after a watched reward video, at most the
//                                           book's video count) -> unlocked, or refused
//   book/bookChaptersInfo/batchConfigList   chapterId -> batch options {bugType: chapters from this
//                                           one, bugTypeName, costCoupons of their locked ones}
//   book/bookChaptersInfo/batchPurchase     chapterId, bugType -> those chapters bought by coupons
//   order/createPay/v2                      bookId, chapterId, payType, unlockType 5 -> the whole-book
//                                           money order {payType, paymentAmount}, recorded unpaid (the
//                                           app's payment stand-in never pays it)
//   book/bookChaptersInfo/purchase          chapterIds (the legacy reader) -> bought by coupons at their
//                                           price, refused when the coupons are short
//   config/getTimbreCfg                     the listening voices (seed), VIP ones marked vip 1
//   config/getBookListenCfg                 the user's listening settings {autoUnlock, userCoupons,
//                                           timbreInfo {id, name}}
//   config/saveBookListenCfg                autoUnlock, timbreId -> stored, answered as above
//   book/manage/guessLikeListen             bookId, limit -> other books to listen to
//   book/task/readTimeInfo                  the legacy reader's read-time task from the minutes the
//                                           caller read today {gold 0, taskGold (the gold of the seed's
//                                           readTask steps reached), progress, taskProgress (% of the
//                                           last step), readProgressList (the steps)}
//   v2/book/task/shulu/finishReadTask       one more minute read (the reader sends one a minute); a step
//                                           reached now pays its gold -> as above, gold the gold paid
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class ReaderEndpoints {

    private static final int FAILED = 1;
    private static final int LOGIN_EXPIRED = 1001;

    private final Store store;
    private final Function<StubServer.Call, Store.User> caller;
    /** Book id to its unlock offer as the seed writes it. */
    private final Map<Long, JsonObject> offers = new LinkedHashMap<>();
    private final List<JsonObject> batchOptions = new ArrayList<>();
    private final List<JsonObject> voices = new ArrayList<>();
    /** The read-time task's steps {readTime (minutes), rewardValue (gold)} */
    private final List<JsonObject> readTask = new ArrayList<>();
    /** The whole-book money orders made, each unpaid: {userId, bookId, chapterId, payType, paymentAmount, status}. */
    private final List<Map<String, Object>> orders = new ArrayList<>();
    /** User id to {autoUnlock, timbreId}. */
    private final Map<Long, int[]> listenSettings = new LinkedHashMap<>();

    ReaderEndpoints(Store store, Function<StubServer.Call, Store.User> caller, JsonObject reader) {
        this.store = store;
        this.caller = caller;
        if (reader == null) {
            return;
        }
        for (JsonElement e : reader.getAsJsonArray("unlock")) {
            offers.put(e.getAsJsonObject().get("bookId").getAsLong(), e.getAsJsonObject());
        }
        for (JsonElement e : reader.getAsJsonArray("batchOptions")) {
            batchOptions.add(e.getAsJsonObject());
        }
        for (JsonElement e : reader.getAsJsonArray("voices")) {
            voices.add(e.getAsJsonObject());
        }
        for (JsonElement e : reader.getAsJsonArray("readTask")) {
            readTask.add(e.getAsJsonObject());
        }
    }

    void register(Map<String, StubServer.Handler> routes) {
        routes.put("api/book/chapter/unlockConfig/v4", this::unlockConfig);
        routes.put("api/book/chapter/batchUnlock/v4", this::unlock);
        routes.put("book/bookChaptersInfo/batchConfigList", this::batchConfig);
        routes.put("book/bookChaptersInfo/batchPurchase", this::batchPurchase);
        routes.put("book/bookChaptersInfo/purchase", this::purchase);
        routes.put("order/createPay/v2", this::order);
        routes.put("config/getTimbreCfg", c -> ok(voices));
        routes.put("config/getBookListenCfg", this::listenSettings);
        routes.put("config/saveBookListenCfg", this::saveListenSettings);
        routes.put("book/manage/guessLikeListen", this::guessLikeListen);
        routes.put("book/task/readTimeInfo", c -> readTask(c, false));
        routes.put("v2/book/task/shulu/finishReadTask", c -> readTask(c, true));
    }

    private StubServer.Reply unlockConfig(StubServer.Call c) {
        Store.Book b = book(c);
        if (b == null) {
            return fail(FAILED, "书籍不存在");
        }
        Store.User u = caller.apply(c);
        JsonObject offer = offers.getOrDefault(b.id, new JsonObject());
        Store.Chapter ch = chapter(c.getLong("chapterId"));
        Map<String, Object> m = new LinkedHashMap<>();
        JsonObject whole = offer.getAsJsonObject("whole");
        m.put("isWholeUnlock", whole == null ? 0 : 1);
        m.put("userCoupons", u == null ? 0 : u.coupons);
        if (whole == null) {
            int price = ch == null ? 0 : ch.price;
            m.put("singleUnlockConfig", Map.of("payCoupons", price, "coupons", price));
        } else {
            m.put("wholeUnlockConfig", Map.of("payCoupons", whole.get("payCoupons").getAsInt(),
                    "payMoney", whole.get("payMoney").getAsString()));
        }
        if (offer.has("adChapters")) {
            m.put("adUnlockConfig", Map.of("chapterCount", offer.get("adChapters").getAsInt()));
        }
        return ok(m);
    }

    private StubServer.Reply unlock(StubServer.Call c) {
        Store.User u = caller.apply(c);
        if (u == null) {
            return fail(LOGIN_EXPIRED, "登录已过期");
        }
        Store.Book b = book(c);
        if (b == null) {
            return fail(FAILED, "书籍不存在");
        }
        JsonObject offer = offers.getOrDefault(b.id, new JsonObject());
        List<Store.Chapter> chapters = new ArrayList<>();
        int cost = 0;
        switch (c.getInt("unlockType", 0)) {
            case 1: {
                Store.Chapter ch = chapter(c.getLong("chapterId"));
                if (ch == null || ch.bookId != b.id) {
                    return fail(FAILED, "章节不存在");
                }
                chapters.add(ch);
                cost = ch.price;
                break;
            }
            case 5: {
                if (!offer.has("whole")) {
                    return fail(FAILED, "本书不支持全书解锁");
                }
                chapters.addAll(b.chapters);
                cost = offer.getAsJsonObject("whole").get("payCoupons").getAsInt();
                break;
            }
            case 6: {
                int max = offer.has("adChapters") ? offer.get("adChapters").getAsInt() : 0;
                for (Long id : StubServer.idList(c.get("chapterIds"))) {
                    Store.Chapter ch = chapter(id);
                    if (ch != null && ch.bookId == b.id && chapters.size() < max) {
                        chapters.add(ch);
                    }
                }
                if (chapters.isEmpty()) {
                    return fail(FAILED, "没有可解锁的章节");
                }
                break;
            }
            default:
                return fail(FAILED, "不支持的解锁方式");
        }
        return buy(u, chapters, cost);
    }

    private StubServer.Reply batchConfig(StubServer.Call c) {
        Store.Chapter ch = chapter(c.getLong("chapterId"));
        if (ch == null) {
            return fail(FAILED, "章节不存在");
        }
        Store.User u = caller.apply(c);
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject o : batchOptions) {
            int count = o.get("bugType").getAsInt();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("bugType", count);
            m.put("bugTypeName", o.get("bugTypeName").getAsString());
            m.put("costCoupons", price(u, following(ch, count)));
            m.put("money", 0);
            m.put("showFlag", true);
            out.add(m);
        }
        return ok(out);
    }

    private StubServer.Reply batchPurchase(StubServer.Call c) {
        Store.User u = caller.apply(c);
        if (u == null) {
            return fail(LOGIN_EXPIRED, "登录已过期");
        }
        Store.Chapter ch = chapter(c.getLong("chapterId"));
        if (ch == null) {
            return fail(FAILED, "章节不存在");
        }
        List<Store.Chapter> chapters = following(ch, c.getInt("bugType", 0));
        return buy(u, chapters, price(u, chapters));
    }

    /** A whole-book money order at the book's price, stored unpaid. */
    private StubServer.Reply order(StubServer.Call c) {
        Store.User u = caller.apply(c);
        if (u == null) {
            return fail(LOGIN_EXPIRED, "登录已过期");
        }
        Store.Book b = book(c);
        JsonObject whole = b == null ? null : offers.getOrDefault(b.id, new JsonObject()).getAsJsonObject("whole");
        if (whole == null || c.getInt("unlockType", 0) != 5) {
            return fail(FAILED, "本书不支持全书解锁");
        }
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("userId", u.id);
        order.put("bookId", b.id);
        order.put("chapterId", c.get("chapterId"));
        order.put("payType", c.getInt("payType", 0));
        order.put("paymentAmount", whole.get("payMoney").getAsString());
        order.put("status", "未支付");
        orders.add(order);
        return ok(order);
    }

    /** The legacy reader's purchase: the chapters named, at the price of those the user cannot read yet. */
    private StubServer.Reply purchase(StubServer.Call c) {
        Store.User u = caller.apply(c);
        if (u == null) {
            return fail(LOGIN_EXPIRED, "登录已过期");
        }
        List<Store.Chapter> chapters = new ArrayList<>();
        for (Long id : StubServer.idList(c.get("chapterIds"))) {
            Store.Chapter ch = chapter(id);
            if (ch != null) {
                chapters.add(ch);
            }
        }
        if (chapters.isEmpty()) {
            return fail(FAILED, "章节不存在");
        }
        return buy(u, chapters, price(u, chapters));
    }

    private StubServer.Reply listenSettings(StubServer.Call c) {
        Store.User u = caller.apply(c);
        if (u == null) {
            return fail(LOGIN_EXPIRED, "登录已过期");
        }
        int[] settings = listenSettings.getOrDefault(u.id, new int[] {0, 101});
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("autoUnlock", settings[0]);
        m.put("userCoupons", u.coupons);
        String name = "";
        for (JsonObject v : voices) {
            if (v.get("id").getAsInt() == settings[1]) {
                name = v.get("name").getAsString();
            }
        }
        m.put("timbreInfo", Map.of("id", settings[1], "name", name));
        return ok(m);
    }

    private StubServer.Reply saveListenSettings(StubServer.Call c) {
        Store.User u = caller.apply(c);
        if (u == null) {
            return fail(LOGIN_EXPIRED, "登录已过期");
        }
        listenSettings.put(u.id, new int[] {c.getInt("autoUnlock", 0), c.getInt("timbreId", 101)});
        return listenSettings(c);
    }

    /** The read-time task from the caller's minutes read today; minuteRead counts one more first. */
    private StubServer.Reply readTask(StubServer.Call c, boolean minuteRead) {
        Store.User u = caller.apply(c);
        if (u == null) {
            return fail(LOGIN_EXPIRED, "登录已过期");
        }
        int gold = 0;
        if (minuteRead) {
            u.readMinutesToday++;
            for (JsonObject step : readTask) {
                if (step.get("readTime").getAsInt() == u.readMinutesToday) {
                    gold += step.get("rewardValue").getAsInt();
                }
            }
            u.gold += gold;
        }
        int taskGold = 0;
        int goal = 0;
        for (JsonObject step : readTask) {
            goal = Math.max(goal, step.get("readTime").getAsInt());
            if (step.get("readTime").getAsInt() <= u.readMinutesToday) {
                taskGold += step.get("rewardValue").getAsInt();
            }
        }
        int progress = goal == 0 ? 100 : Math.min(100, u.readMinutesToday * 100 / goal);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("gold", gold);
        m.put("taskGold", taskGold);
        m.put("progress", progress);
        m.put("taskProgress", progress);
        m.put("readProgressList", readTask);
        return ok(m);
    }

    private StubServer.Reply guessLikeListen(StubServer.Call c) {
        Long bookId = c.getLong("bookId");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Book b : store.books.values()) {
            if (out.size() < c.getInt("limit", 8) && (bookId == null || b.id != bookId)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("bookId", b.id);
                m.put("bookName", b.name);
                m.put("author", b.author);
                m.put("cover", b.cover);
                out.add(m);
            }
        }
        return ok(out);
    }

    /** Takes cost coupons for the chapters, or refuses when the user has fewer; a spend is recorded. */
    private StubServer.Reply buy(Store.User u, List<Store.Chapter> chapters, int cost) {
        if (u.coupons < cost) {
            return fail(FAILED, "书券不足");
        }
        u.coupons -= cost;
        for (Store.Chapter ch : chapters) {
            store.purchases.add(u.id + ":" + ch.id);
        }
        if (cost > 0) {
            Store.Chapter first = chapters.get(0);
            Store.Book b = store.books.get(first.bookId);
            Store.Spend spend = new Store.Spend();
            spend.userId = u.id;
            spend.title = b.name + " " + (chapters.size() == b.chapters.size() ? "全书"
                    : chapters.size() == 1 ? first.title : first.title + "起" + chapters.size() + "章");
            spend.coupons = cost;
            spend.time = store.now();
            store.spends.add(spend);
        }
        return ok(null);
    }

    /** The chapter and the ones after it in its book, count in all. */
    private List<Store.Chapter> following(Store.Chapter ch, int count) {
        List<Store.Chapter> all = store.books.get(ch.bookId).chapters;
        int from = all.indexOf(ch);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + Math.max(0, count))));
    }

    /** The coupon price of the chapters the user cannot read yet. */
    private int price(Store.User u, List<Store.Chapter> chapters) {
        int sum = 0;
        for (Store.Chapter ch : chapters) {
            if (!store.canRead(u, ch)) {
                sum += ch.price;
            }
        }
        return sum;
    }

    private Store.Book book(StubServer.Call c) {
        Long id = c.getLong("bookId");
        return id == null ? null : store.books.get(id);
    }

    private Store.Chapter chapter(Long id) {
        return id == null ? null : store.chapters.get(id);
    }

    private static StubServer.Reply ok(Object data) {
        return new StubServer.Reply(0, "ok", data, 0);
    }

    private static StubServer.Reply fail(int code, String msg) {
        return new StubServer.Reply(code, msg, null, 0);
    }
}
