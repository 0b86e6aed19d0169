/*
 * Creates a room as its owner and minimises it. It checks that the float window's icon sits on the
 * next activity's window and that a tap on the icon restarts the room screen. The server's
 * queryOnLine answer tracks the room's life: it is live after creation and not live after the
 * owner confirms leaving.
 */
package com.tencent.liteav.trtcvoiceroom.ui.room;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tencent.liteav.floatVoiceRoom.FloatWindow;
import com.tencent.liteav.trtcvoiceroom.R;
import com.zenvalor.read.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The minimised room floats as an icon over another screen, a tap reopens it, and
 * the owner's exit dismisses the room on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceRoomMinimiseTest {

    /**
     * Rethrows the server call's checked exceptions unchecked, so the call can run inside
     * waitFor's lambda; a data value of 1 means the room is online.
     */
    private static boolean live(int chatId) {
        try {
            return VoiceRooms.call("chat/chat/queryOnLine", "chatId", chatId).get("data").getAsInt() == 1;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void theIconReopensTheRoomAndTheOwnersExitEndsIt() throws Exception {
        String me = VoiceRooms.signIn("13800000176");
        JsonObject server = VoiceRooms.serverRoom(Long.parseLong(me), "夜读房");
        int chatId = server.get("id").getAsInt();
        VoiceLiveRoomAty room = VoiceRooms.open(1, 4, server.get("roomId").getAsInt(), chatId, "夜读房", me);
        TestHost.waitFor("the live room", () -> live(chatId));

        room.findViewById(R.id.minimize_room).performClick();
        // Delivers the service start that minimising made, before the test checks that the room
        // screen is finishing.
        VoiceRooms.services();
        assertTrue(room.isFinishing());
        MoreChancesActivity other = Robolectric.buildActivity(MoreChancesActivity.class).setup().get();
        View icon = FloatWindow.INSTANCE.init().getContentView();
        // The icon's root view is the new activity's decor view, so the float window now sits over
        // that screen.
        assertTrue(icon != null && icon.getRootView() == other.getWindow().getDecorView());

        long now = SystemClock.uptimeMillis();
        // A down and an up at the same time and point form a tap; the reopened room arrives as the
        // next started intent.
        icon.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        icon.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        VoiceLiveRoomAty again = VoiceRooms.open(VoiceRooms.nextStarted());
        TestHost.waitFor("the room again", () -> "夜读房".equals(((TextView) again.findViewById(R.id.tv_room_name)).getText().toString()));

        again.findViewById(R.id.exit_room).performClick();
        VoiceRooms.dialogWith(again.getString(R.string.trtcvoiceroom_anchor_leave_room)).findViewById(R.id.tv_ui_confirm).performClick();
        VoiceRooms.services();
        TestHost.waitFor("the room dismissed on the server", () -> !live(chatId));
        assertTrue(again.isFinishing());
    }
}
