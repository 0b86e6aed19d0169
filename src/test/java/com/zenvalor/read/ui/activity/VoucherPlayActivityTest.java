/*
 * Opens the top-up page and chooses the second pack and the second payment type. It then presses
 * pay and checks three things: the order request carries both choices, the activity's result code
 * becomes -2, and the balance text stays "0".
 */
package com.zenvalor.read.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvalor.read.R;
import com.zenvalor.read.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Recorded;
import stubserver.StubServer;

/** The top-up page, as the reader opens it by its class. */
@RunWith(RobolectricTestRunner.class)
public class VoucherPlayActivityTest {

    private final StubServer server = TestHost.server();

    @Test
    public void payingWithTheChosenTypeAnswersUnpaidAndTheBalanceStays() {
        // Built directly by class rather than through a route, the way the reader opens it.
        VoucherPlayActivity activity = Robolectric.buildActivity(VoucherPlayActivity.class).setup().get();
        RecyclerView packs = activity.findViewById(R.id.bvp_recycler);
        // The packs come from the server, so three rows are waited for before one is chosen.
        TestHost.waitFor("the packs", () -> packs.getChildCount() == 3);
        packs.getChildAt(1).performClick();
        RecyclerView payTypes = activity.findViewById(R.id.pay_type_recycler);
        assertEquals("支付宝", ((TextView) payTypes.getChildAt(1).findViewById(R.id.pay_type_tv)).getText().toString());
        payTypes.getChildAt(1).performClick();
        // Captured before paying, so the later comparison shows that paying left the balance text
        // unchanged.
        String balance = ((TextView) activity.findViewById(R.id.my_coupons)).getText().toString();

        activity.findViewById(R.id.btn_pay).performClick();
        // The order request and the balance are checked only after the result code is set.
        TestHost.waitFor("the refused order", () -> shadowOf(activity).getResultCode() == -2);
        Recorded order = server.requests().stream().filter(r -> r.path.equals("order/createPay")).findFirst().get();
        // The choices made at list position 1 are expected as id 2 in both parameters.
        assertEquals("2", order.params.get("payConfigId"));
        assertEquals("2", order.params.get("payType"));
        assertEquals(balance, ((TextView) activity.findViewById(R.id.my_coupons)).getText().toString());
        assertEquals("0", balance);
    }
}
