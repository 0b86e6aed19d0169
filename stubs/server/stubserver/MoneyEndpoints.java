// Part of the stand-in for the app's backend: the money pages (top-up packs and orders). Payment
// stays in force: an order is recorded and answers unpaid; nothing here grants vouchers, and VIP
// only for the welfare gold the user holds (config/exchange).
// Seed data comes from the seed's "money" block.
//   config/payConfig       the voucher packs on sale {id, name, money, coupons}
//   order/createPay        payConfigId, payType -> unpaid (2001)
//   user/coupon/list       dataType 1 (to use) or 2 (used or expired), page, limit -> the caller's coupons
//   user/coupon/toUse      id -> the caller's unused coupon is used (useTime set); fails otherwise
//   userInfo/memberHistoryList   the caller's VIP grants and exchanges, newest first {memberName,
//                          createTime (when made), validityTime (the membership's end after it)}
//   config/exchangeInfo    {myGold, money (the gold's worth, 10000 gold a yuan), exchangeMember (the VIP
//                          days the gold would buy at the seed's goldPerVipDay)}
//   config/exchangeMemberConfig  the VIP products gold buys {id, name, explain, time (days)}, from the seed's
//                          vipExchange; a product costs goldPerVipDay gold a day
//   config/exchange        id -> refused when the caller's gold is short; else the gold is taken and the
//                          product's days added to the caller's VIP (from its end, or from now) -> {gold}
//   config/exchangeConfig  the withdrawal options {wxExchangeList, aliExchangeList: [{id, money, gold}]}
//   config/exchangeCash    id, account -> refused without an account or below the option's gold; else
//                          the gold is taken and the request recorded (no money moves) -> {money}
//   exchange/log           the caller's withdrawal requests, newest first
//   config/configMap       {cashRule}
//   user/flow/list         flowType 1 (recharges: none, payment never completes) or 2 (spending: the
//                          caller's coupon spends on chapters, newest first, each with its time)
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class MoneyEndpoints {

    private static final int UNPAID = 2001;
    private static final int FAILED = 1;
    private static final int LOGIN_EXPIRED = 1001;

    private final Store store;
    private final Function<StubServer.Call, Store.User> caller;
    private final JsonObject money;
    /** Every user's coupons, from the seed; using one sets its useTime. */
    private final List<JsonObject> coupons = new ArrayList<>();
    /** Withdrawal requests, newest first: recorded only, no money moves. */
    private final List<Map<String, Object>> withdrawals = new ArrayList<>();

    MoneyEndpoints(Store store, Function<StubServer.Call, Store.User> caller, JsonObject money) {
        this.store = store;
        this.caller = caller;
        this.money = money == null ? new JsonObject() : money;
        for (Object c : array("coupons")) {
            coupons.add(((JsonObject) c).deepCopy());
        }
    }

    void register(Map<String, StubServer.Handler> routes) {
        routes.put("config/payConfig", c -> ok(array("payConfigs")));
        routes.put("order/createPay", c -> new StubServer.Reply(UNPAID, "未支付", null, 0));
        routes.put("user/coupon/list", this::couponList);
        routes.put("user/coupon/toUse", this::useCoupon);
        routes.put("userInfo/memberHistoryList", this::memberHistory);
        routes.put("user/flow/list", this::flowList);
        routes.put("config/exchangeInfo", this::exchangeInfo);
        routes.put("config/exchangeMemberConfig", c -> ok(array("vipExchange")));
        routes.put("config/exchange", this::exchangeVip);
        routes.put("config/exchangeConfig", c -> ok(money.getAsJsonObject("withdrawal")));
        routes.put("config/exchangeCash", this::withdraw);
        routes.put("exchange/log", this::withdrawals);
        routes.put("config/configMap", c -> ok(money.getAsJsonObject("rules")));
    }

    private StubServer.Reply exchangeInfo(StubServer.Call c) {
        Store.User u = caller.apply(c);
        if (u == null) {
            return expired();
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("myGold", u.gold);
        m.put("money", worth(u.gold));
        m.put("exchangeMember", u.gold / money.get("goldPerVipDay").getAsInt());
        return ok(m);
    }

    /** Gold for VIP days: the product's days at goldPerVipDay gold each, refused when the gold is short. */
    private StubServer.Reply exchangeVip(StubServer.Call c) {
        Store.User u = caller.apply(c);
        if (u == null) {
            return expired();
        }
        Long id = c.getLong("id");
        JsonObject product = null;
        for (Object o : array("vipExchange")) {
            if (id != null && ((JsonObject) o).get("id").getAsLong() == id) {
                product = (JsonObject) o;
            }
        }
        if (product == null) {
            return new StubServer.Reply(FAILED, "兑换商品不存在", null, 0);
        }
        int days = product.get("time").getAsInt();
        int gold = days * money.get("goldPerVipDay").getAsInt();
        if (u.gold < gold) {
            return new StubServer.Reply(FAILED, "金币不足，无法兑换", null, 0);
        }
        u.gold -= gold;
        String now = now();
        // A running membership is lengthened from its end; none, or an expired one, starts now.
        String from = u.vipLevel == 1 && u.vipValidityTime.compareTo(now) > 0 ? u.vipValidityTime : now;
        u.vipLevel = 1;
        DateTimeFormatter format = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        u.vipValidityTime = LocalDateTime.parse(from, format).plusDays(days).format(format);
        store.recordVip(u.id, product.get("name").getAsString(), u.vipValidityTime);
        Map<String, Object> left = new LinkedHashMap<>();
        left.put("gold", String.valueOf(u.gold));
        return ok(left);
    }

    private StubServer.Reply withdraw(StubServer.Call c) {
        Store.User u = caller.apply(c);
        if (u == null) {
            return expired();
        }
        Long id = c.getLong("id");
        JsonObject option = null;
        JsonObject channels = money.getAsJsonObject("withdrawal");
        for (String channel : channels.keySet()) {
            for (JsonElement e : channels.getAsJsonArray(channel)) {
                if (id != null && e.getAsJsonObject().get("id").getAsLong() == id) {
                    option = e.getAsJsonObject();
                }
            }
        }
        if (option == null) {
            return new StubServer.Reply(FAILED, "提现金额不存在", null, 0);
        }
        if (c.get("account") == null) {
            return new StubServer.Reply(FAILED, "请填写提现账号", null, 0);
        }
        int gold = option.get("gold").getAsInt();
        if (u.gold < gold) {
            return new StubServer.Reply(FAILED, "金币不足，未达到提现门槛", null, 0);
        }
        u.gold -= gold;
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("id", withdrawals.size() + 1);
        record.put("userId", u.id);
        record.put("name", "金币提现");
        record.put("money", option.get("money").getAsString());
        record.put("account", c.get("account"));
        record.put("status", "审核中");
        record.put("createTime", now());
        withdrawals.add(0, record);
        Map<String, Object> left = new LinkedHashMap<>();
        left.put("money", worth(u.gold));
        return ok(left);
    }

    private StubServer.Reply withdrawals(StubServer.Call c) {
        Store.User u = caller.apply(c);
        if (u == null) {
            return expired();
        }
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> record : withdrawals) {
            if (((Long) record.get("userId")) == u.id) {
                out.add(record);
            }
        }
        return ok(out);
    }

    private static String worth(int gold) {
        return String.format(java.util.Locale.ROOT, "%.2f", gold / 10000.0);
    }

    private StubServer.Reply couponList(StubServer.Call c) {
        Store.User u = caller.apply(c);
        if (u == null) {
            return expired();
        }
        boolean toUse = c.getInt("dataType", 1) == 1;
        String now = now();
        List<Object> out = new ArrayList<>();
        for (JsonObject coupon : coupons) {
            boolean open = !coupon.has("useTime") && coupon.get("expireTime").getAsString().compareTo(now) > 0;
            if (coupon.get("userId").getAsLong() == u.id && open == toUse) {
                out.add(coupon);
            }
        }
        return ok(page(out, c));
    }

    private StubServer.Reply useCoupon(StubServer.Call c) {
        Store.User u = caller.apply(c);
        if (u == null) {
            return expired();
        }
        Long id = c.getLong("id");
        for (JsonObject coupon : coupons) {
            if (id != null && coupon.get("id").getAsLong() == id && coupon.get("userId").getAsLong() == u.id
                    && !coupon.has("useTime") && coupon.get("expireTime").getAsString().compareTo(now()) > 0) {
                coupon.addProperty("useTime", now());
                return ok(null);
            }
        }
        return new StubServer.Reply(FAILED, "卡券不可用", null, 0);
    }

    /** The caller's VIP grants (a test's) and gold exchanges as they were made, newest first. */
    private StubServer.Reply memberHistory(StubServer.Call c) {
        Store.User u = caller.apply(c);
        if (u == null) {
            return expired();
        }
        List<Object> out = new ArrayList<>();
        for (Store.VipRecord r : store.vipRecords) {
            if (r.userId == u.id) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("memberName", r.memberName);
                m.put("createTime", r.createTime);
                m.put("validityTime", r.validityTime);
                out.add(0, m);
            }
        }
        return ok(out);
    }

    private StubServer.Reply flowList(StubServer.Call c) {
        Store.User u = caller.apply(c);
        if (u == null) {
            return expired();
        }
        List<Object> out = new ArrayList<>();
        if (c.getInt("flowType", 1) == 2) {
            for (Store.Spend spend : store.spends) {
                if (spend.userId == u.id) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("title", spend.title);
                    m.put("coupons", spend.coupons);
                    m.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(spend.time)));
                    out.add(0, m);
                }
            }
        }
        return ok(out);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static <T> List<T> page(List<T> all, StubServer.Call c) {
        int limit = c.getInt("limit", 0);
        if (limit <= 0) {
            return all;
        }
        int from = Math.min(all.size(), (Math.max(1, c.getInt("page", 1)) - 1) * limit);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
    }

    private static StubServer.Reply expired() {
        return new StubServer.Reply(LOGIN_EXPIRED, "登录已过期", null, 0);
    }

    private List<Object> array(String key) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : money.has(key) ? money.getAsJsonArray(key) : new JsonArray()) {
            out.add(e);
        }
        return out;
    }

    private static StubServer.Reply ok(Object data) {
        return new StubServer.Reply(0, "ok", data, data instanceof List ? ((List<?>) data).size() : 0);
    }
}
