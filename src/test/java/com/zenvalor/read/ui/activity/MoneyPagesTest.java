/*
 * Drives the coupon, VIP record, consumption record and withdrawal pages against the StubServer
 * shared through TestHost, signing in first and then checking both what the pages list and which
 * requests the server logged. Effects the pages don't produce themselves, such as earning gold or
 * unlocking chapters, are made by firing the app's API calls through post and then waiting on
 * server.requests() rather than on the answers. The rows, couponTab and flowTab helpers read
 * adapter data or find the right fragment, returning an empty list or null until the page is
 * ready, so the waits check them before use.
 */
package com.zenvalor.read.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.listener.OnHttpListener;
import com.zenvalor.lib.http.model.HttpData;
import com.zenvalor.read.R;
import com.zenvalor.read.TestHost;
import com.zenvalor.read.bean.CouponBean;
import com.zenvalor.read.bean.VoOpenVipRecord;
import com.zenvalor.read.bean.VoWelfareExchangeLogBean;
import com.zenvalor.read.http.api.GetCodeApi;
import com.zenvalor.read.ui.fragment.CouponUseFragment;
import com.zenvalor.read.ui.fragment.UserConsumptionDetailsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import api.UserApi;
import app.user.UserSession;
import device.DeviceInfo;
import stubserver.StubServer;

/** The money pages against the stand-in server: coupons, VIP records, gold, withdrawal, records. */
@RunWith(RobolectricTestRunner.class)
public class MoneyPagesTest {

    /**
     * One server per test instance; its requests() log is what the waits and assertions below
     * count, so a request that never reaches it makes the matching wait time out.
     */
    private final StubServer server = TestHost.server();

    /** Signs in as the seeded visitor, as the splash would. */
    private void signInVisitor() {
        UserApi.login(RuntimeEnvironment.getApplication(), "3", null, null,
                DeviceInfo.getDeviceId(RuntimeEnvironment.getApplication()), "3", null, null);
        // The login call returns before its answer arrives, so the wait holds the test until the
        // session carries the id the server gives its visitor.
        TestHost.waitFor("the visitor login", () -> UserSession.getInstance().getUserInfoId() == server.visitorUserId());
    }

    /** Signs in by phone and code; a new number is a new account. */
    private void signIn(String mobile) {
        TestHost.signIn(mobile);
    }

    /**
     * Reads the adapter's data list, not the laid-out views, so a list can already hold rows that
     * have no child view yet; a list without an adapter counts as empty instead of throwing.
     */
    private static List<?> rows(View root, int listId) {
        RecyclerView list = root.findViewById(listId);
        return list.getAdapter() == null ? List.of() : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /**
     * Scans every fragment the activity's manager holds for the coupon tab whose ARG_INDEX
     * argument equals index and whose view exists; null means the tab isn't created or has no
     * view, which is why callers test for null inside their waits.
     */
    private static CouponUseFragment couponTab(CouponActivity activity, int index) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CouponUseFragment && f.getView() != null
                    && f.getArguments().getInt(CouponUseFragment.ARG_INDEX) == index) {
                return (CouponUseFragment) f;
            }
        }
        return null;
    }

    @Test
    public void couponsAreListedByTabAndAUsedOneMovesToHistory() {
        signInVisitor();
        CouponActivity activity = TestHost.open("/mine/page_mine_coupon", CouponActivity.class);
        // The tab may not exist on the first pass, so the null check comes first and the size
        // check only runs once the fragment is found.
        TestHost.waitFor("the coupons to use", () -> couponTab(activity, 0) != null
                && rows(couponTab(activity, 0).getView(), R.id.recycler_view).size() == 2);
        RecyclerView toUse = couponTab(activity, 0).getView().findViewById(R.id.recycler_view);
        // Two data rows don't yet mean two child views; this second wait is what lets
        // getChildAt(0) below find a row.
        TestHost.waitFor("the rows", () -> toUse.getChildCount() == 2);
        assertEquals("免广告券", ((CouponBean) rows(couponTab(activity, 0).getView(), R.id.recycler_view).get(0)).getName());

        // Tapping the first row's use button sends the toUse request, after which the to-use tab
        // should reload with one coupon left.
        toUse.getChildAt(0).findViewById(R.id.coupon_use_rtv).performClick();
        TestHost.waitFor("the coupon used", () -> couponTab(activity, 0) != null
                && rows(couponTab(activity, 0).getView(), R.id.recycler_view).size() == 1);
        // Params are held as strings, so coupon id 1 is compared as "1"; findFirst().get() throws
        // if no toUse request was logged.
        assertEquals("1", server.requests().stream().filter(r -> r.path.equals("user/coupon/toUse"))
                .findFirst().get().params.get("id"));

        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        // Tab 1 is the history; it must hold two coupons, and the one just used must come back
        // with id 1 and a use time.
        TestHost.waitFor("the history", () -> couponTab(activity, 1) != null
                && rows(couponTab(activity, 1).getView(), R.id.recycler_view).size() == 2);
        List<?> history = rows(couponTab(activity, 1).getView(), R.id.recycler_view);
        assertTrue(history.stream().anyMatch(c -> ((CouponBean) c).getId() == 1 && ((CouponBean) c).getUseTime() != null));
    }

    /** Posts a request of the app's API as the app's pages do, answer unread. */
    private static void post(String api, Map<String, Object> body) {
        // The request is bound to the application-wide lifecycle rather than to a page, and both
        // callbacks are empty, so callers learn the outcome only from the server's log.
        EasyHttp.post(ApplicationLifecycle.getInstance()).api(api).json(body)
                .request(new OnHttpListener<HttpData<Object>>() {
                    @Override
                    public void onSucceed(HttpData<Object> result) {
                    }

                    @Override
                    public void onFail(Exception e) {
                    }
                });
    }

    /** Gold from the welfare page's shake task, five times 20. */
    private void earnShakeGold() {
        // Counting before posting lets the wait target an absolute total: with 3 earlier
        // finishTask requests the loop brings the count to 8, and the wait passes only then.
        long before = server.requests().stream().filter(r -> r.path.equals("book/task/finishTask")).count();
        for (int i = 0; i < 5; i++) {
            post("book/task/finishTask", Map.of("id", 3));
        }
        // Only the arrival of the five requests is awaited, not their answers.
        TestHost.waitFor("the gold", () -> server.requests().stream().filter(r -> r.path.equals("book/task/finishTask")).count() == before + 5);
    }

    @Test
    public void vipRecordsListEachGrantAndExchangeAsItWasMade() {
        // A fresh phone number gives a new account, so the record list starts empty.
        signIn("13800000014");
        ActivityOpenVipRecord empty = TestHost.open("/model_user_setting/open_vip_record", ActivityOpenVipRecord.class);
        // No record: the empty status replaces the loading one.
        TestHost.waitFor("the empty records", () -> empty.getStatusLayout().isShowing()
                && !empty.getStatusLayout().isLoadingShown());
        // The decor view is searched because the list belongs to the activity itself, not to a
        // fragment.
        assertTrue(rows(empty.getWindow().getDecorView(), R.id.recycler_view).isEmpty());

        // The grant is made on the server side, so a new record page is opened to fetch the new
        // state instead of reusing the empty one.
        server.grantVip(UserSession.getInstance().getUserInfoId());
        ActivityOpenVipRecord granted = TestHost.open("/model_user_setting/open_vip_record", ActivityOpenVipRecord.class);
        TestHost.waitFor("the grant", () -> rows(granted.getWindow().getDecorView(), R.id.recycler_view).size() == 1);
        VoOpenVipRecord record = (VoOpenVipRecord) rows(granted.getWindow().getDecorView(), R.id.recycler_view).get(0);
        assertEquals("2099-12-31 23:59:59", record.getValidityTime());
        // The failure message is the create time itself, so a mismatch shows the value that broke
        // the pattern.
        assertTrue(record.getCreateTime(), record.getCreateTime().matches("20\\d\\d-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        // 100 gold for one VIP day, added from the granted membership's end.
        earnShakeGold();
        // The exchange spends the 100 gold earned just above; only its request is awaited, not its
        // answer.
        post("config/exchange", Map.of("id", 1));
        TestHost.waitFor("the exchange", () -> server.requests().stream().anyMatch(r -> r.path.equals("config/exchange")));
        ActivityOpenVipRecord both = TestHost.open("/model_user_setting/open_vip_record", ActivityOpenVipRecord.class);
        TestHost.waitFor("both records", () -> rows(both.getWindow().getDecorView(), R.id.recycler_view).size() == 2);
        // Row 0 is the exchange, so the newest record is listed first.
        VoOpenVipRecord exchange = (VoOpenVipRecord) rows(both.getWindow().getDecorView(), R.id.recycler_view).get(0);
        assertEquals("1天会员", exchange.getMemberName());
        // One day after the grant's 2099-12-31 23:59:59 end rolls over the year to 2100-01-01
        // 23:59:59.
        assertEquals("2100-01-01 23:59:59", exchange.getValidityTime());
        // Both times use the fixed-width form checked above, so string order matches time order.
        assertTrue(exchange.getCreateTime().compareTo(record.getCreateTime()) >= 0);
    }

    @Test
    public void consumptionRecordsListTheCouponSpendsAlone() {
        signIn("13800000015");
        // The paid chapter 1003 (10 vouchers) unlocked with the test's coupons, 1004 by a reward video.
        server.grantCoupons(UserSession.getInstance().getUserInfoId(), 10);
        post("api/book/chapter/batchUnlock/v4", Map.of("bookId", 101, "chapterId", 1003, "unlockType", 1));
        // This second unlock also carries chapterIds and must not show up among the spends below.
        post("api/book/chapter/batchUnlock/v4", Map.of("bookId", 101, "chapterId", 1004, "chapterIds", List.of("1004"), "unlockType", 6));
        // Counts every logged unlock request, so at least two is enough to know both have arrived.
        TestHost.waitFor("both unlocks", () -> server.requests().stream().filter(r -> r.path.equals("api/book/chapter/batchUnlock/v4")).count() >= 2);
        // The flow list is built directly from its class rather than through a route, opening on
        // its first page.
        UserFlowListActivity activity = Robolectric.buildActivity(UserFlowListActivity.class).setup().get();
        // The recharge tab first: nothing was ever paid.
        TestHost.waitFor("the recharges", () -> flowTab(activity, 1) != null && flowTab(activity, 1).statusLayout.isShowing());
        assertTrue(rows(flowTab(activity, 1).getView(), R.id.rl_item).isEmpty());

        // Pager page 1 holds the flowType 2 fragment, the spending list, which must hold only the
        // coupon unlock.
        activity.viewPager.setCurrentItem(1);
        TestHost.waitFor("the spending", () -> flowTab(activity, 2) != null
                && rows(flowTab(activity, 2).getView(), R.id.rl_item).size() == 1);
        RecyclerView list = flowTab(activity, 2).getView().findViewById(R.id.rl_item);
        // As with the coupons, waiting for the child view lets the text views below be read.
        TestHost.waitFor("the row", () -> list.getChildCount() == 1);
        assertEquals("山海行 第三章 雨夜", ((TextView) list.getChildAt(0).findViewById(R.id.flow_title)).getText().toString());
        // The amount shows the 10 coupons as a negative spend.
        assertEquals("-10书券", ((TextView) list.getChildAt(0).findViewById(R.id.flow_amount)).getText().toString());
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.flow_time)).getText().toString()
                .matches("20\\d\\d-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void aWithdrawalBelowTheMinimumIsRefusedAndAnAlipayOneIsRecorded() {
        signIn("13800000016");
        ActivityWithdrawal activity = TestHost.open("/mine/page_mine_withdrawal", ActivityWithdrawal.class);
        // The Alipay amounts list sits inside the aliWithdrawal view, so it is found through that
        // view; two amount tiles are expected.
        RecyclerView ali = activity.findViewById(R.id.aliWithdrawal).findViewById(R.id.recycleViewType);
        TestHost.waitFor("the Alipay amounts", () -> ali.getChildCount() == 2);

        // The new account has no gold yet, so this first attempt must be refused with a toast and
        // never recorded.
        withdrawByAlipay(ali, "alice@example.com");
        TestHost.waitFor("the refusal", () -> "金币不足，未达到提现门槛".equals(ShadowToast.getTextOfLatestToast()));

        earnShakeGold();
        // The balance shown was read when the page opened, so it is refreshed before waiting for
        // 100.
        activity.refreshWithdrawal();
        TestHost.waitFor("the balance", () -> "100".contentEquals(((TextView) activity.findViewById(R.id.withdrawal_gold)).getText()));

        withdrawByAlipay(ali, "alice@example.com");
        TestHost.waitFor("the request", () -> activity.getString(R.string.str_withdrawal_success).equals(ShadowToast.getTextOfLatestToast()));
        // Falling from 100 to 0 shows the first amount costs all the earned gold.
        TestHost.waitFor("the balance after", () -> "0".contentEquals(((TextView) activity.findViewById(R.id.withdrawal_gold)).getText()));

        // Under Robolectric the tap only records the started intent; it is taken back and the
        // records page is built from it.
        activity.findViewById(R.id.withdrawal_records).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityWithdrawalRecord records = Robolectric.buildActivity(ActivityWithdrawalRecord.class, next).setup().get();
        TestHost.waitFor("the record", () -> rows(records.getWindow().getDecorView(), R.id.recycler_view).size() == 1);
        VoWelfareExchangeLogBean record = (VoWelfareExchangeLogBean) rows(records.getWindow().getDecorView(), R.id.recycler_view).get(0);
        // The one record shows money 0.01 for that first amount.
        assertEquals("0.01", record.getMoney());
        assertEquals("审核中", record.getStatus());
    }

    /** Taps the first Alipay amount and enters the account in the dialog it opens. */
    private static void withdrawByAlipay(RecyclerView ali, String account) {
        // The tap is expected to show the account dialog at once, so getLatestDialog returns it; a
        // dialog shown later would be missed.
        ali.getChildAt(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editAliAccount)).setText(account);
        dialog.findViewById(R.id.tvSure).performClick();
    }

    /**
     * Works like couponTab but matches on the fragment's public flowType field.
     */
    private static UserConsumptionDetailsFragment flowTab(UserFlowListActivity activity, int flowType) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserConsumptionDetailsFragment && f.getView() != null
                    && ((UserConsumptionDetailsFragment) f).flowType == flowType) {
                return (UserConsumptionDetailsFragment) f;
            }
        }
        return null;
    }
}
