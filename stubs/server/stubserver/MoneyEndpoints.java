// Part of the stand-in for the app's backend: the money pages (top-up packs and orders). Payment
// stays in force: an order is recorded and answers unpaid; nothing here grants vouchers or VIP.
// Seed data comes from the seed's "money" block.
//   config/payConfig       the voucher packs on sale {id, name, money, coupons}
//   order/createPay        payConfigId, payType -> unpaid (2001)
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class MoneyEndpoints {

    private static final int UNPAID = 2001;

    private final Store store;
    private final Function<StubServer.Call, Store.User> caller;
    private final JsonObject money;

    MoneyEndpoints(Store store, Function<StubServer.Call, Store.User> caller, JsonObject money) {
        this.store = store;
        this.caller = caller;
        this.money = money == null ? new JsonObject() : money;
    }

    void register(Map<String, StubServer.Handler> routes) {
        routes.put("config/payConfig", c -> ok(array("payConfigs")));
        routes.put("order/createPay", c -> new StubServer.Reply(UNPAID, "未支付", null, 0));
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
