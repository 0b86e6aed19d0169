package com.tencent.liteav.trtcvoiceroom.ui.room;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.liteav.basic.VoiceLiveService;
import com.tencent.liteav.trtcvoiceroom.model.TRTCVoiceRoom;
import com.tencent.liteav.trtcvoiceroom.model.TRTCVoiceRoomDef;
import com.tencent.liteav.trtcvoiceroom.model.TRTCVoiceRoomDelegate;
import com.zenvalor.module.chat.activity.CircleScreens;
import com.zenvalor.read.TestHost;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import action.StatusHelper;
import app.router.RouterDispatcher;
import app.user.UserSession;
import stubserver.StubServer;

/**
 * What the voice room's tests share: the app's user signed in to the voice component, a second
 * member of the in-process room that the test drives, rooms on the stand-in server, the room
 * screen with its service, and what a screen or dialog shows. Each job is its own test class (the
 * room's managers are app-wide singletons).
 */
final class VoiceRooms {

    static final StubServer server = TestHost.server();
    private static ServiceController<VoiceLiveService> service;
    private static int starts;

    private VoiceRooms() {
    }

    /** Signs in by phone, then to the voice component as the app's start does for a signed-in user; the user's id. */
    static String signIn(String mobile) throws Exception {
        CircleScreens.signIn(server, mobile);
        String me = String.valueOf(UserSession.getInstance().getUserInfoId());
        // HomeActivity's start: the voice sign-in call that StatusHelper names for the user
        new RouterDispatcher().dispatchUrl(RuntimeEnvironment.getApplication(), StatusHelper.getStatusFor(me));
        Field online = TRTCVoiceRoom.class.getDeclaredField("ONLINE");
        online.setAccessible(true);
        TestHost.waitFor("the voice sign-in", () -> {
            try {
                return ((Map<?, ?>) online.get(null)).containsKey(me);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        return me;
    }

    /** One of the stand-in server's calls, as its caller (the userId parameter) sends it; the whole answer. */
    static JsonObject call(String path, Object... params) throws Exception {
        StringBuilder q = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            q.append(i == 0 ? "?" : "&").append(params[i]).append('=')
                    .append(URLEncoder.encode(String.valueOf(params[i + 1]), StandardCharsets.UTF_8));
        }
        try (InputStream in = new URL(server.url() + path + q).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** A circle of the owner's with a room on the server: {id: chatId, roomId} (the circle is id 4). */
    static JsonObject serverRoom(long ownerId, String name) throws Exception {
        call("chat/circle/create", "name", name + "圈", "ownerId", ownerId, "summary", "简介");
        return call("chat/chat/create", "userId", ownerId, "circleId", 4, "name", name).getAsJsonObject("data");
    }

    /** Opens the room by its route (type 1 creates it, 2 enters it) and starts its service. */
    static VoiceLiveRoomAty open(int type, int circleId, int roomId, int chatId, String roomName, String userId) {
        ARouter.getInstance().build("/room_/page_room_voice_live").withInt("voice_room_enter_type", type)
                .withInt("circle_id", circleId).withInt("room_id", roomId).withInt("chat_id", chatId)
                .withString("room_name", roomName).withString("user_id", userId).withString("user_name", "书友" + userId)
                .navigation(RuntimeEnvironment.getApplication());
        return open(nextStarted());
    }

    /** Opens the room screen that the app started, and delivers its start to the room's service. */
    static VoiceLiveRoomAty open(Intent started) {
        VoiceLiveRoomAty room = Robolectric.buildActivity(VoiceLiveRoomAty.class, started).setup().get();
        services();
        return room;
    }

    /** Delivers the service starts the app made, as Android would, to the one room service. */
    static void services() {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (service == null) {
                service = Robolectric.buildService(VoiceLiveService.class, next).create();
            }
            service.withIntent(next).startCommand(0, ++starts);
        }
    }

    static Intent nextStarted() {
        Intent[] next = new Intent[1];
        TestHost.waitFor("the next screen", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Lets the looper's clock pass the taps' debounce window, so the next tap counts. */
    static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Waits for a showing dialog whose texts include the text, and returns it. */
    static Dialog dialogWith(String text) {
        TestHost.waitFor("a dialog with " + text, () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && texts(d.getWindow().getDecorView()).stream().anyMatch(t -> t.contains(text));
        });
        return ShadowDialog.getLatestDialog();
    }

    /** The texts a view shows. */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() == View.VISIBLE) {
            if (v instanceof TextView) {
                out.add(((TextView) v).getText().toString());
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    out.addAll(texts(((ViewGroup) v).getChildAt(i)));
                }
            }
        }
        return out;
    }

    static boolean shows(View v, String text) {
        return texts(v).stream().anyMatch(t -> t.contains(text));
    }

    /** A member of the in-process voice room that the test drives; it keeps what its delegate hears. */
    static final class Member {
        final TRTCVoiceRoom room = new TRTCVoiceRoom();
        final List<String> heard = new ArrayList<>();

        Member(String userId, String name) {
            room.setDelegate((TRTCVoiceRoomDelegate) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[]{TRTCVoiceRoomDelegate.class}, (proxy, method, args) -> {
                        if (method.getDeclaringClass() == Object.class) {
                            return method.invoke(heard, args);
                        }
                        // a user who comes or goes is heard by id and name
                        heard.add(method.getName() + Arrays.toString(Arrays.stream(args == null ? new Object[0] : args)
                                .map(a -> a instanceof TRTCVoiceRoomDef.UserInfo ? ((TRTCVoiceRoomDef.UserInfo) a).userId + "/"
                                        + ((TRTCVoiceRoomDef.UserInfo) a).userName : a).toArray()));
                        return null;
                    }));
            room.login(1, userId, "sig", null);
            room.setSelfProfile(name, "", null);
        }

        /** Creates the room with the given seats (the main one among them) and sits on the main seat. */
        Member owns(int roomId, int seats) {
            TRTCVoiceRoomDef.RoomParam param = new TRTCVoiceRoomDef.RoomParam();
            param.roomName = "书友夜谈";
            param.seatCount = seats;
            room.createRoom(roomId, param, null);
            room.enterSeat(0, null);
            return this;
        }

        boolean heard(String text) {
            return heard.stream().anyMatch(h -> h.contains(text));
        }
    }
}
