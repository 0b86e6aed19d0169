/*
 * Drives a gift from the app's user to another member's room through the room screen and the gift
 * dialog. It checks the balance cached in UserSession against what the server and the owner's
 * delegate record. The first gift spends 10 of 15 coupons. A second tap with 5 left is refused on
 * the client, and the route it takes is read from a toast. A third gift is sent after the
 * server-side balance dropped without the dialog knowing, and the server refuses it.
 */
package com.tencent.liteav.trtcvoiceroom.ui.room;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.tencent.liteav.basic.RoomInfoManger;
import com.tencent.liteav.trtcvoiceroom.R;
import com.zenvalor.read.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import api.UserApi;
import app.user.UserSession;

/**
 * A gift to the room's owner reaches the owner and costs the sender its coupons;
 * with too few coupons the sender is sent to the VIP page instead.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceRoomGiftTest {

    /**
     * Reads the balance cached in the session, not the server's, so it changes only after a
     * refreshUserInfo call has completed.
     */
    private static int coupons() {
        return UserSession.getInstance().getUserInfo().getUserInfoVo().getCoupons();
    }

    @Test
    public void aGiftCostsItsCouponsAndTooFewAreRefused() throws Exception {
        String me = VoiceRooms.signIn("13800000174");
        JsonObject server = VoiceRooms.serverRoom(20001, "礼物房");
        int roomId = server.get("roomId").getAsInt();
        VoiceRooms.Member owner = new VoiceRooms.Member("20001", "林间书客").owns(roomId, 9);
        VoiceRooms.server.grantCoupons(Long.parseLong(me), 15);
        // The refresh is asynchronous and its callback does nothing, so the wait below holds until
        // the session reflects the 15 granted coupons.
        UserApi.refreshUserInfo(data -> { });
        TestHost.waitFor("the coupons", () -> coupons() == 15);
        VoiceLiveRoomAty room = VoiceRooms.open(2, 4, roomId, server.get("id").getAsInt(), null, me);
        // The gift goes to the room's owner, so the test waits until RoomInfoManger has learned
        // the owner's id before opening the dialog.
        TestHost.waitFor("the owner", () -> "20001".equals(RoomInfoManger.getInstance().ownerUserId));

        room.findViewById(R.id.btn_gift).performClick();
        Dialog gifts = VoiceRooms.dialogWith("小花");
        RecyclerView list = gifts.findViewById(R.id.gift_rlv);
        TestHost.waitFor("the gifts", () -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // the chosen gift's row is marked
        TestHost.waitFor("the chosen gift marked", () -> {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
            return row != null && row.itemView.getBackground() instanceof ColorDrawable
                    && ((ColorDrawable) row.itemView.getBackground()).getColor() == 0xFF2E2E35;
        });
        gifts.findViewById(R.id.reward_give).performClick();
        TestHost.waitFor("the gift at the owner", () -> owner.heard("onRecvRoomCustomMsg[gift") && owner.heard("小花"));
        // The server granted 15 and the session now shows 5, so the first gift cost 10.
        TestHost.waitFor("the sender's balance", () -> coupons() == 5);

        // With ARouter's debug mode on, the route chosen for too few coupons can be read from the
        // latest toast.
        ARouter.openDebug();
        gifts.findViewById(R.id.reward_give).performClick();
        TestHost.waitFor("the VIP page's route", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("/mine/page_mine_vip"));
        // There is still only one reward request, so the refusal at 5 coupons happened on the
        // client without any call to the server.
        assertEquals(1, VoiceRooms.server.requests().stream().filter(r -> r.path.equals("chat/gift/reward")).count());

        // coupons spent elsewhere after the dialog read the balance: the server refuses, the room hears no gift
        VoiceRooms.server.grantCoupons(Long.parseLong(me), 20);
        UserApi.refreshUserInfo(data -> { });
        TestHost.waitFor("the coupons", () -> coupons() == 25);
        room.findViewById(R.id.btn_gift).performClick();
        Dialog again = VoiceRooms.dialogWith("小花");
        RecyclerView againList = again.findViewById(R.id.gift_rlv);
        TestHost.waitFor("the gifts", () -> againList.findViewHolderForAdapterPosition(0) != null);
        // Lowers the server's balance from 25 to 5 without a refresh, so the open dialog still
        // believes 25 and sends the reward request.
        VoiceRooms.server.grantCoupons(Long.parseLong(me), -20);
        againList.findViewHolderForAdapterPosition(0).itemView.performClick();
        again.findViewById(R.id.reward_give).performClick();
        TestHost.waitFor("the refusal", () -> "书券余额不足".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The owner heard only the first gift, so the refused one never reached the room.
        assertEquals(1, owner.heard.stream().filter(h -> h.startsWith("onRecvRoomCustomMsg[gift")).count());
    }
}
