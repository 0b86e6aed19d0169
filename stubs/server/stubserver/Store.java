/*
 * Stand-in for the app's backend: the in-memory data of the stub server. It is seeded from
 * stubs/server/seed.json and every endpoint reads and changes it here. Nothing is persisted.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** In-memory store of the stand-in backend. All methods are called under the store's lock. */
final class Store {

    static final class User {
        long id;
        String nickName;
        String head;
        String mobile;
        /** The third-party (WeChat) account bound to this one, if any */
        String openId;
        boolean visitor;
        int vipLevel;
        String vipValidityTime = "";
        int level;
        int grownValue;
        int gold;
        int readMinutesToday;
        int deblockingCoins;
        int coupons;
    }

    static final class Chapter {
        long id;
        long bookId;
        int no;
        String title;
        String content;
        boolean paid;
        int price;
    }

    static final class Book {
        long id;
        String name;
        String author;
        String cover;
        String intro;
        long categoryId;
        long labelId;
        long wordNumber;
        String serialStatusName;
        String score;
        long readCount;
        final List<Chapter> chapters = new ArrayList<>();
    }

    static final class Label {
        long id;
        String name;
        List<String> icon = new ArrayList<>();
        String corver;
        int channelType;
    }

    static final class Category {
        long id;
        String labelName;
        int labelType;
        int channelType;
        final List<Label> childs = new ArrayList<>();
    }

    static final class PushConfig {
        int id;
        long userId;
        String name;
        int configType;
        int pushType;
        int productType;
        int userType;
        String sendContent;
        String sendTime;
        int status;
        String createTime;
        String updateTime;
    }

    static final class Reward {
        int id;
        String name;
        int gold;
        String icon;
    }

    static final class Level {
        int id;
        int level;
        int grownValue;
        final List<Reward> rewards = new ArrayList<>();
    }

    /** A banner of one page position (positionType: 1 shelf, 8 profile page; home channels ask by theirs). */
    static final class Banner {
        int positionType;
        String imgUrl;
        String content;
        int bannerType;
        String title;
        String bookName;
    }

    /** A message to a user; kind is "msg" (notice), "thumb" (like) or "comment" (reply). */
    static final class Message {
        long userId;
        String kind;
        boolean read;
    }

    /** One entry of a user's shelf or read history. */
    static final class Entry {
        long bookId;
        String chapterId;
        long time;
    }

    /** One coupon spend: what was bought, the coupons taken and when. */
    static final class Spend {
        long userId;
        String title;
        int coupons;
        long time;
    }

    /** One VIP grant or exchange: its name, when it was made and the membership's end after it. */
    static final class VipRecord {
        long userId;
        String memberName;
        String createTime;
        String validityTime;
    }

    /** A recommend module of a home channel page (pageName is the page's id). */
    static final class Module {
        String pageName;
        String nodeName;
        int showType;
        final List<Long> bookIds = new ArrayList<>();
        /** Show type 8 only: rank name to its books. */
        final Map<String, List<Long>> ranks = new LinkedHashMap<>();
    }

    /** A channel page of the home tab, as the app's HomePageBean reads it. */
    static final class HomePage {
        long id;
        String name;
        int channelType;
        int pageChannelType;
        int bannerPositionType;
        int showLikeFlag;
    }

    /** A release of the app (packageName empty: any package). */
    static final class AppVersion {
        String packageName;
        String appVersion;
        int versionCode;
        String downloadUrl;
        String versionDescription;
        int updateFlag;
    }

    /** A home pop-up (app-pop-up/getPop) of one scene; channelType 0 shows in every channel. */
    static final class HomePop {
        int id;
        int popScence;
        int channelType;
        String imgUrl;
        String jumpUrl;
    }

    /** A pop-up for one user (user/popup/detail), by popupType. */
    static final class UserPopup {
        long userId;
        int popupType;
        String popImgUrl;
    }

    /** The user type a user is shown (userPop/getPopUserType); a vipKey is a give-VIP offer. */
    static final class UserPop {
        long userId;
        int type;
        String vipImgUrl;
        String vipKey;
        boolean received;
    }

    /** The float button of a router config type (sysConfig/getConfigRouter). */
    static final class ConfigRouter {
        String configType;
        String imgUrl;
        String routUrl;
    }

    final List<AppVersion> appVersions = new ArrayList<>();
    final List<HomePop> homePops = new ArrayList<>();
    final List<UserPopup> userPopups = new ArrayList<>();
    final List<UserPop> userPops = new ArrayList<>();
    final List<ConfigRouter> configRouters = new ArrayList<>();
    /** The ad counters of config/video as the seed writes them; null when the seed has none */
    JsonObject videoConfig;
    final List<HomePage> homePages = new ArrayList<>();
    final List<Banner> banners = new ArrayList<>();
    final List<Module> modules = new ArrayList<>();
    final Map<Long, User> users = new LinkedHashMap<>();
    /** "a:b": user a follows user b (the people pages and the forum read the same follows) */
    final Set<String> follows = new HashSet<>();
    /** The forum's and the circles' dynamics, one list */
    final Dynamics dynamics = new Dynamics();
    final Map<Long, Book> books = new LinkedHashMap<>();
    final Map<Long, Chapter> chapters = new HashMap<>();
    final List<Category> categories = new ArrayList<>();
    final Map<Integer, PushConfig> pushConfigs = new LinkedHashMap<>();
    /** The switches a new account starts with (the seed's "account" block) */
    final List<JsonObject> pushDefaults = new ArrayList<>();
    final List<Level> levels = new ArrayList<>();
    final List<Message> messages = new ArrayList<>();
    /** VIP product prices in yuan, as the seed writes them */
    final List<String> productMoney = new ArrayList<>();

    /** token to user id */
    final Map<String, Long> tokens = new HashMap<>();
    /** user id to (book id to entry), newest last */
    final Map<Long, LinkedHashMap<Long, Entry>> shelves = new HashMap<>();
    final Map<Long, LinkedHashMap<Long, Entry>> histories = new HashMap<>();
    /** "userId:rewardId" of claimed level rewards */
    final Set<String> claimedRewards = new HashSet<>();
    /** "userId:chapterId" of bought chapters: {@link StubServer#grantPurchase} and unlocks by coupons or video add to them */
    final Set<String> purchases = new HashSet<>();
    /** Coupon spends on chapters as they happened (a chapter, a batch or a whole book), oldest first */
    final List<Spend> spends = new ArrayList<>();
    /** VIP grants and gold exchanges as they happened, oldest first */
    final List<VipRecord> vipRecords = new ArrayList<>();

    private long clock;

    /** A strictly increasing time, so entries stored one after another keep their order. */
    long now() {
        long t = System.currentTimeMillis();
        clock = Math.max(clock + 1, t);
        return clock;
    }

    static Store fromSeed(JsonObject seed) {
        Store s = new Store();
        for (JsonElement e : arr(seed, "users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.id = o.get("id").getAsLong();
            u.nickName = str(o, "nickName", "");
            u.head = str(o, "head", "");
            u.mobile = str(o, "mobile", "");
            u.visitor = o.has("visitor") && o.get("visitor").getAsBoolean();
            u.vipLevel = num(o, "vipLevel", 0);
            u.level = num(o, "level", 1);
            u.grownValue = num(o, "grownValue", 0);
            u.gold = num(o, "gold", 0);
            u.deblockingCoins = num(o, "deblockingCoins", 0);
            s.users.put(u.id, u);
        }
        for (JsonElement e : arr(seed, "categories")) {
            JsonObject o = e.getAsJsonObject();
            Category c = new Category();
            c.id = o.get("id").getAsLong();
            c.labelName = str(o, "labelName", "");
            c.labelType = num(o, "labelType", 0);
            c.channelType = num(o, "channelType", 0);
            for (JsonElement le : arr(o, "childs")) {
                JsonObject lo = le.getAsJsonObject();
                Label l = new Label();
                l.id = lo.get("id").getAsLong();
                l.name = str(lo, "name", "");
                for (JsonElement ie : arr(lo, "icon")) {
                    l.icon.add(ie.getAsString());
                }
                l.corver = str(lo, "corver", "");
                l.channelType = num(lo, "channelType", c.channelType);
                c.childs.add(l);
            }
            s.categories.add(c);
        }
        for (JsonElement e : arr(seed, "books")) {
            JsonObject o = e.getAsJsonObject();
            Book b = new Book();
            b.id = o.get("id").getAsLong();
            b.name = str(o, "name", "");
            b.author = str(o, "author", "");
            b.cover = str(o, "cover", "");
            b.intro = str(o, "intro", "");
            b.categoryId = o.has("categoryId") ? o.get("categoryId").getAsLong() : 0;
            b.labelId = o.has("labelId") ? o.get("labelId").getAsLong() : 0;
            b.wordNumber = o.has("wordNumber") ? o.get("wordNumber").getAsLong() : 0;
            b.serialStatusName = str(o, "serialStatusName", "");
            b.score = str(o, "score", "");
            b.readCount = o.has("readCount") ? o.get("readCount").getAsLong() : 0;
            int no = 0;
            for (JsonElement ce : arr(o, "chapters")) {
                JsonObject co = ce.getAsJsonObject();
                Chapter c = new Chapter();
                c.id = co.get("id").getAsLong();
                c.bookId = b.id;
                c.no = ++no;
                c.title = str(co, "title", "");
                c.content = str(co, "content", "");
                c.paid = co.has("paid") && co.get("paid").getAsBoolean();
                c.price = num(co, "price", 0);
                b.chapters.add(c);
                s.chapters.put(c.id, c);
            }
            s.books.put(b.id, b);
        }
        String seededAt = "2024-01-01 00:00:00";
        JsonObject account = seed.has("account") ? seed.getAsJsonObject("account") : new JsonObject();
        for (JsonElement e : arr(account, "pushDefaults")) {
            s.pushDefaults.add(e.getAsJsonObject());
        }
        for (JsonElement e : arr(seed, "pushConfigs")) {
            PushConfig p = pushConfig(e.getAsJsonObject(), seededAt);
            s.pushConfigs.put(p.id, p);
        }
        for (JsonElement e : arr(seed, "levels")) {
            JsonObject o = e.getAsJsonObject();
            Level l = new Level();
            l.id = o.get("id").getAsInt();
            l.level = num(o, "level", 0);
            l.grownValue = num(o, "grownValue", 0);
            for (JsonElement re : arr(o, "rewardList")) {
                JsonObject ro = re.getAsJsonObject();
                Reward r = new Reward();
                r.id = ro.get("id").getAsInt();
                r.name = str(ro, "name", "");
                r.gold = num(ro, "gold", 0);
                r.icon = str(ro, "icon", "");
                l.rewards.add(r);
            }
            s.levels.add(l);
        }
        for (JsonElement e : arr(seed, "homePages")) {
            JsonObject o = e.getAsJsonObject();
            HomePage h = new HomePage();
            h.id = o.get("id").getAsLong();
            h.name = str(o, "name", "");
            h.channelType = num(o, "channelType", 0);
            h.pageChannelType = num(o, "pageChannelType", 0);
            h.bannerPositionType = num(o, "bannerPositionType", 0);
            h.showLikeFlag = num(o, "showLikeFlag", 0);
            s.homePages.add(h);
        }
        for (JsonElement e : arr(seed, "banners")) {
            JsonObject o = e.getAsJsonObject();
            Banner b = new Banner();
            b.positionType = num(o, "positionType", 0);
            b.imgUrl = str(o, "imgUrl", "");
            b.content = str(o, "content", "");
            b.bannerType = num(o, "bannerType", 0);
            b.title = str(o, "title", "");
            b.bookName = str(o, "bookName", "");
            s.banners.add(b);
        }
        for (JsonElement e : arr(seed, "recommendModules")) {
            JsonObject o = e.getAsJsonObject();
            Module m = new Module();
            m.pageName = str(o, "pageName", "");
            m.nodeName = str(o, "nodeName", "");
            m.showType = num(o, "showType", 0);
            for (JsonElement id : arr(o, "bookIds")) {
                m.bookIds.add(id.getAsLong());
            }
            for (JsonElement re : arr(o, "ranks")) {
                JsonObject ro = re.getAsJsonObject();
                List<Long> ids = new ArrayList<>();
                for (JsonElement id : arr(ro, "bookIds")) {
                    ids.add(id.getAsLong());
                }
                m.ranks.put(str(ro, "rankName", ""), ids);
            }
            s.modules.add(m);
        }
        for (JsonElement e : arr(seed, "messages")) {
            JsonObject o = e.getAsJsonObject();
            Message m = new Message();
            m.userId = o.get("userId").getAsLong();
            m.kind = str(o, "kind", "msg");
            m.read = o.has("read") && o.get("read").getAsBoolean();
            s.messages.add(m);
        }
        for (JsonElement e : arr(seed, "products")) {
            s.productMoney.add(str(e.getAsJsonObject(), "productMoney", "0"));
        }
        for (JsonElement e : arr(seed, "appVersions")) {
            JsonObject o = e.getAsJsonObject();
            AppVersion v = new AppVersion();
            v.packageName = str(o, "packageName", "");
            v.appVersion = str(o, "appVersion", "");
            v.versionCode = num(o, "versionCode", 0);
            v.downloadUrl = str(o, "downloadUrl", "");
            v.versionDescription = str(o, "versionDescription", "");
            v.updateFlag = num(o, "updateFlag", 0);
            s.appVersions.add(v);
        }
        for (JsonElement e : arr(seed, "homePops")) {
            JsonObject o = e.getAsJsonObject();
            HomePop p = new HomePop();
            p.id = o.get("id").getAsInt();
            p.popScence = num(o, "popScence", 1);
            p.channelType = num(o, "channelType", 0);
            p.imgUrl = str(o, "imgUrl", "");
            p.jumpUrl = str(o, "jumpUrl", "");
            s.homePops.add(p);
        }
        for (JsonElement e : arr(seed, "userPopups")) {
            JsonObject o = e.getAsJsonObject();
            UserPopup p = new UserPopup();
            p.userId = o.get("userId").getAsLong();
            p.popupType = num(o, "popupType", 0);
            p.popImgUrl = str(o, "popImgUrl", "");
            s.userPopups.add(p);
        }
        for (JsonElement e : arr(seed, "userPops")) {
            JsonObject o = e.getAsJsonObject();
            UserPop p = new UserPop();
            p.userId = o.get("userId").getAsLong();
            p.type = num(o, "type", 0);
            p.vipImgUrl = str(o, "vipImgUrl", "");
            p.vipKey = str(o, "vipKey", "");
            s.userPops.add(p);
        }
        for (JsonElement e : arr(seed, "configRouters")) {
            JsonObject o = e.getAsJsonObject();
            ConfigRouter r = new ConfigRouter();
            r.configType = str(o, "configType", "");
            r.imgUrl = str(o, "imgUrl", "");
            r.routUrl = str(o, "routUrl", "");
            s.configRouters.add(r);
        }
        s.videoConfig = seed.has("videoConfig") && seed.get("videoConfig").isJsonObject()
                ? seed.getAsJsonObject("videoConfig") : null;
        return s;
    }

    private static PushConfig pushConfig(JsonObject o, String seededAt) {
        PushConfig p = new PushConfig();
        p.id = num(o, "id", 0);
        p.userId = o.has("userId") ? o.get("userId").getAsLong() : 0;
        p.name = str(o, "name", "");
        p.configType = num(o, "configType", 0);
        p.pushType = num(o, "pushType", 0);
        p.productType = num(o, "productType", 2);
        p.userType = num(o, "userType", 0);
        p.sendContent = str(o, "sendContent", "");
        p.sendTime = str(o, "sendTime", "");
        p.status = num(o, "status", 0);
        p.createTime = seededAt;
        p.updateTime = seededAt;
        return p;
    }

    String issueToken(long userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }

    private long lastUserId;

    /** The account of a phone number, made (level 1, no VIP) on its first sign-in. */
    synchronized User accountOf(String mobile) {
        for (User u : users.values()) {
            if (mobile.equals(u.mobile)) {
                return u;
            }
        }
        User u = new User();
        // Ids are not reused: an unregistered account's number makes a new account.
        u.id = Math.max(lastUserId, users.keySet().stream().mapToLong(Long::longValue).max().orElse(10000)) + 1;
        lastUserId = u.id;
        u.nickName = "书友" + u.id;
        u.head = "";
        u.mobile = mobile;
        u.level = 1;
        users.put(u.id, u);
        int nextId = pushConfigs.keySet().stream().mapToInt(Integer::intValue).max().orElse(0);
        String createdAt = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(now()));
        for (JsonObject d : pushDefaults) {
            PushConfig p = pushConfig(d, createdAt);
            p.id = ++nextId;
            p.userId = u.id;
            pushConfigs.put(p.id, p);
        }
        return u;
    }

    /** The account a third-party (WeChat) account is bound to, or null before it is bound. */
    User accountOfOpenId(String openId) {
        for (User u : users.values()) {
            if (openId.equals(u.openId)) {
                return u;
            }
        }
        return null;
    }

    User visitorAccount() {
        for (User u : users.values()) {
            if (u.visitor) {
                return u;
            }
        }
        return null;
    }

    boolean isVip(User u) {
        return u.vipLevel == 1;
    }

    /** A paid chapter is readable only after a purchase or for a VIP; free chapters always are. */
    boolean canRead(User u, Chapter c) {
        if (!c.paid) {
            return true;
        }
        return u != null && (isVip(u) || purchases.contains(u.id + ":" + c.id));
    }

    LinkedHashMap<Long, Entry> shelf(long userId) {
        return shelves.computeIfAbsent(userId, k -> new LinkedHashMap<>());
    }

    LinkedHashMap<Long, Entry> history(long userId) {
        return histories.computeIfAbsent(userId, k -> new LinkedHashMap<>());
    }

    /** Records a VIP grant or exchange made now, after which the membership ends at validityTime. */
    void recordVip(long userId, String memberName, String validityTime) {
        VipRecord r = new VipRecord();
        r.userId = userId;
        r.memberName = memberName;
        r.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now()));
        r.validityTime = validityTime;
        vipRecords.add(r);
    }

    /** Adds or refreshes a book on the shelf; the entry moves to the newest position. */
    void putOnShelf(long userId, Book b, String chapterId) {
        LinkedHashMap<Long, Entry> shelf = shelf(userId);
        Entry old = shelf.remove(b.id);
        Entry e = new Entry();
        e.bookId = b.id;
        e.chapterId = chapterId != null ? chapterId : (old != null ? old.chapterId : null);
        e.time = now();
        shelf.put(b.id, e);
    }

    Category categoryOf(Book b) {
        for (Category c : categories) {
            if (c.id == b.categoryId) {
                return c;
            }
        }
        return null;
    }

    Label labelOf(Book b) {
        for (Category c : categories) {
            for (Label l : c.childs) {
                if (l.id == b.labelId) {
                    return l;
                }
            }
        }
        return null;
    }

    Level levelById(int id) {
        for (Level l : levels) {
            if (l.id == id) {
                return l;
            }
        }
        return null;
    }

    /** 2 = claimed, 1 = level reached and claimable, 0 = level not reached yet. */
    int rewardStatus(User u, Level l, Reward r) {
        if (claimedRewards.contains(u.id + ":" + r.id)) {
            return 2;
        }
        return u.level >= l.level ? 1 : 0;
    }

    private static JsonArray arr(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static String str(JsonObject o, String key, String def) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : def;
    }

    private static int num(JsonObject o, String key, int def) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : def;
    }
}
