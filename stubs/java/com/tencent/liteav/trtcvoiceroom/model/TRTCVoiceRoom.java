// Stand-in for the voice-room component over the TRTC and IM SDKs (not on Maven Central): one
// in-process voice server. Rooms by id, their seats (user, status, mute), members, text and custom
// messages delivered to every other member's delegate on the main thread, kick, close seat and the
// log-in state. No audio; its one network call tells the app's backend of a dismissed room.
// sharedInstance is the app's client; a test may make another client with the constructor to act
// as a second member.
package com.tencent.liteav.trtcvoiceroom.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.qcloud.tuicore.TUILogin;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike the component, which talks to the TRTC and IM cloud, every room and signed-in user lives
 * in the static maps of this process. All instances share them, and they are gone when the process
 * ends.
 */
public class TRTCVoiceRoom {

    private static final int ERR_NOT_LOGGED_IN = -1;
    private static final int ERR_NO_ROOM = -2;
    private static final int ERR_SEAT = -3;

    /** The rooms on the in-process server, by id. */
    static final Map<Integer, Room> ROOMS = new HashMap<>();
    /** Signed-in clients by user id. */
    private static final Map<String, TRTCVoiceRoom> ONLINE = new HashMap<>();
    private static TRTCVoiceRoom shared;

    static final class Room {
        final TRTCVoiceRoomDef.RoomInfo info = new TRTCVoiceRoomDef.RoomInfo();
        final List<TRTCVoiceRoomDef.SeatInfo> seats = new ArrayList<>();
        final Map<String, TRTCVoiceRoom> members = new LinkedHashMap<>();
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final TXAudioEffectManager audioEffectManager = new TXAudioEffectManager();
    private TRTCVoiceRoomDelegate delegate;
    private final TRTCVoiceRoomDef.UserInfo self = new TRTCVoiceRoomDef.UserInfo();
    private Room room;

    public TRTCVoiceRoom() {
    }

    /**
     * The context is ignored, and the same instance is given on every call.
     */
    public static synchronized TRTCVoiceRoom sharedInstance(Context context) {
        if (shared == null) {
            shared = new TRTCVoiceRoom();
        }
        return shared;
    }

    public void setDelegate(TRTCVoiceRoomDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * The SDK app id and user signature are not checked, so any user id logs in. A second client
     * logging in with the same id clears the first one's id and tells the app it was kicked
     * offline.
     */
    public void login(int sdkAppId, String userId, String userSig, TRTCVoiceRoomCallback.ActionCallback callback) {
        TRTCVoiceRoom before = ONLINE.put(userId, this);
        if (before != null && before != this) {
            before.self.userId = null;
            before.post(() -> TUILogin.kickedOffline());
        }
        self.userId = userId;
        done(callback, 0, "login success");
    }

    public void logout(TRTCVoiceRoomCallback.ActionCallback callback) {
        if (self.userId != null) {
            ONLINE.remove(self.userId, this);
        }
        self.userId = null;
        done(callback, 0, "logout success");
    }

    public void setSelfProfile(String userName, String avatarUrl, TRTCVoiceRoomCallback.ActionCallback callback) {
        self.userName = userName;
        self.userAvatar = avatarUrl;
        done(callback, 0, "set profile success");
    }

    public void createRoom(int roomId, TRTCVoiceRoomDef.RoomParam param, TRTCVoiceRoomCallback.ActionCallback callback) {
        if (self.userId == null) {
            done(callback, ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        Room created = new Room();
        created.info.roomId = roomId;
        created.info.roomName = param.roomName;
        created.info.ownerId = self.userId;
        created.info.needRequest = param.needRequest;
        for (int i = 0; i < param.seatCount; i++) {
            created.seats.add(new TRTCVoiceRoomDef.SeatInfo());
        }
        ROOMS.put(roomId, created);
        join(created);
        done(callback, 0, "create room success");
    }

    public void destroyRoom(TRTCVoiceRoomCallback.ActionCallback callback) {
        Room closing = room;
        if (!owner()) {
            done(callback, ERR_NO_ROOM, "not the owner of a room");
            return;
        }
        ROOMS.remove(closing.info.roomId);
        reportDismiss(closing.info.roomId);
        for (TRTCVoiceRoom member : closing.members.values()) {
            member.room = null;
            if (member != this) {
                member.notify(d -> d.onRoomDestroy(String.valueOf(closing.info.roomId)));
            }
        }
        done(callback, 0, "destroy room success");
    }

    public void enterRoom(int roomId, TRTCVoiceRoomCallback.ActionCallback callback) {
        Room target = ROOMS.get(roomId);
        if (self.userId == null || target == null) {
            done(callback, self.userId == null ? ERR_NOT_LOGGED_IN : ERR_NO_ROOM,
                    self.userId == null ? "not logged in" : "room does not exist");
            return;
        }
        join(target);
        done(callback, 0, "enter room success");
    }

    public void exitRoom(TRTCVoiceRoomCallback.ActionCallback callback) {
        Room left = room;
        if (left != null) {
            int seat = seatOf(left, self.userId);
            if (seat >= 0) {
                freeSeat(left, seat);
            }
            left.members.remove(self.userId);
            room = null;
            TRTCVoiceRoomDef.UserInfo user = copy(self);
            broadcast(left, d -> d.onAudienceExit(user));
        }
        done(callback, 0, "exit room success");
    }

    public void getUserInfoList(List<String> userIdList, TRTCVoiceRoomCallback.UserListCallback callback) {
        List<TRTCVoiceRoomDef.UserInfo> list = new ArrayList<>();
        if (room != null) {
            for (TRTCVoiceRoom member : room.members.values()) {
                if (userIdList == null || userIdList.contains(member.self.userId)) {
                    list.add(copy(member.self));
                }
            }
        }
        post(() -> callback.onCallback(0, "success", list));
    }

    public void enterSeat(int index, TRTCVoiceRoomCallback.ActionCallback callback) {
        if (room == null || !free(room, index)) {
            done(callback, ERR_SEAT, "seat is not free");
            return;
        }
        int before = seatOf(room, self.userId);
        if (before >= 0) {
            freeSeat(room, before);
        }
        takeSeat(room, index);
        done(callback, 0, "enter seat success");
    }

    public void moveSeat(int index, TRTCVoiceRoomCallback.ActionCallback callback) {
        enterSeat(index, callback);
    }

    public void leaveSeat(TRTCVoiceRoomCallback.ActionCallback callback) {
        int seat = room == null ? -1 : seatOf(room, self.userId);
        if (seat < 0) {
            done(callback, ERR_SEAT, "not on a seat");
            return;
        }
        freeSeat(room, seat);
        done(callback, 0, "leave seat success");
    }

    public void kickSeat(int index, TRTCVoiceRoomCallback.ActionCallback callback) {
        if (!owner() || index < 0 || index >= room.seats.size() || room.seats.get(index).userId == null) {
            done(callback, ERR_SEAT, "nobody to kick");
            return;
        }
        freeSeat(room, index);
        done(callback, 0, "kick seat success");
    }

    public void muteSeat(int index, boolean mute, TRTCVoiceRoomCallback.ActionCallback callback) {
        if (!owner() || index < 0 || index >= room.seats.size()) {
            done(callback, ERR_SEAT, "no such seat");
            return;
        }
        room.seats.get(index).mute = mute;
        Room r = room;
        broadcastAll(r, d -> d.onSeatMute(index, mute));
        broadcastSeats(r);
        done(callback, 0, "mute seat success");
    }

    public void closeSeat(int index, boolean isClose, TRTCVoiceRoomCallback.ActionCallback callback) {
        if (!owner() || index < 0 || index >= room.seats.size()) {
            done(callback, ERR_SEAT, "no such seat");
            return;
        }
        if (isClose && room.seats.get(index).userId != null) {
            freeSeat(room, index);
        }
        room.seats.get(index).status = isClose ? TRTCVoiceRoomDef.SeatInfo.STATUS_CLOSE : TRTCVoiceRoomDef.SeatInfo.STATUS_UNUSED;
        Room r = room;
        broadcastAll(r, d -> d.onSeatClose(index, isClose));
        broadcastSeats(r);
        done(callback, 0, "close seat success");
    }

    /**
     * No audio is captured or sent. Muting only tells the other members through
     * onUserMicrophoneMute.
     */
    public void muteLocalAudio(boolean mute) {
        if (room != null) {
            String userId = self.userId;
            broadcast(room, d -> d.onUserMicrophoneMute(userId, mute));
        }
    }

    /**
     * Ignored, unlike the component, which sets the audio quality of the stream.
     */
    public void setAudioQuality(int quality) {
    }

    /**
     * Ignored, since there is no audio to play back to the speaker.
     */
    public void setVoiceEarMonitorEnable(boolean enable) {
    }

    public TXAudioEffectManager getAudioEffectManager() {
        return audioEffectManager;
    }

    public void sendRoomTextMsg(String message, TRTCVoiceRoomCallback.ActionCallback callback) {
        if (room == null) {
            done(callback, ERR_NO_ROOM, "not in a room");
            return;
        }
        TRTCVoiceRoomDef.UserInfo user = copy(self);
        broadcast(room, d -> d.onRecvRoomTextMsg(message, user));
        done(callback, 0, "send success");
    }

    public void sendRoomCustomMsg(String cmd, String message, TRTCVoiceRoomCallback.ActionCallback callback) {
        if (room == null) {
            done(callback, ERR_NO_ROOM, "not in a room");
            return;
        }
        TRTCVoiceRoomDef.UserInfo user = copy(self);
        broadcast(room, d -> d.onRecvRoomCustomMsg(cmd, message, user));
        done(callback, 0, "send success");
    }

    // ------------------------------------------------------------------ the server's side

    /**
     * The voice cloud tells the app's backend (at the app's host, {@code zenvalor.host}) that a room
     * was dismissed, as its room-event callback does; with no host set there is no one to tell.
     */
    private static void reportDismiss(int roomId) {
        String host = System.getProperty("zenvalor.host");
        if (host == null || host.isEmpty()) {
            return;
        }
        RequestBody body = new FormBody.Builder().add("roomId", String.valueOf(roomId)).add("event", "dismiss").build();
        new OkHttpClient().newCall(new Request.Builder().url(host.replaceAll("/+$", "") + "/voice/roomEvent").post(body).build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        response.close();
                    }
                });
    }

    private interface Event {
        void deliver(TRTCVoiceRoomDelegate delegate);
    }

    private void join(Room target) {
        room = target;
        target.members.put(self.userId, this);
        TRTCVoiceRoomDef.UserInfo user = copy(self);
        broadcast(target, d -> d.onAudienceEnter(user));
        notify(d -> d.onRoomInfoChange(target.info));
        notify(d -> d.onSeatListChange(seats(target)));
    }

    private boolean owner() {
        return room != null && self.userId != null && self.userId.equals(room.info.ownerId);
    }

    private static boolean free(Room r, int index) {
        return index >= 0 && index < r.seats.size() && r.seats.get(index).status == TRTCVoiceRoomDef.SeatInfo.STATUS_UNUSED;
    }

    private void takeSeat(Room r, int index) {
        TRTCVoiceRoomDef.SeatInfo seat = r.seats.get(index);
        seat.userId = self.userId;
        seat.status = TRTCVoiceRoomDef.SeatInfo.STATUS_USED;
        TRTCVoiceRoomDef.UserInfo user = copy(self);
        broadcastSeats(r);
        broadcastAll(r, d -> d.onAnchorEnterSeat(index, user));
    }

    private static void freeSeat(Room r, int index) {
        TRTCVoiceRoomDef.SeatInfo seat = r.seats.get(index);
        TRTCVoiceRoom member = r.members.get(seat.userId);
        TRTCVoiceRoomDef.UserInfo user = member == null ? new TRTCVoiceRoomDef.UserInfo() : copy(member.self);
        user.userId = seat.userId;
        seat.userId = null;
        seat.status = TRTCVoiceRoomDef.SeatInfo.STATUS_UNUSED;
        broadcastSeats(r);
        broadcastAll(r, d -> d.onAnchorLeaveSeat(index, user));
    }

    private static int seatOf(Room r, String userId) {
        for (int i = 0; i < r.seats.size(); i++) {
            if (userId != null && userId.equals(r.seats.get(i).userId)) {
                return i;
            }
        }
        return -1;
    }

    private static List<TRTCVoiceRoomDef.SeatInfo> seats(Room r) {
        List<TRTCVoiceRoomDef.SeatInfo> list = new ArrayList<>();
        for (TRTCVoiceRoomDef.SeatInfo seat : r.seats) {
            TRTCVoiceRoomDef.SeatInfo s = new TRTCVoiceRoomDef.SeatInfo();
            s.userId = seat.userId;
            s.status = seat.status;
            s.mute = seat.mute;
            list.add(s);
        }
        return list;
    }

    private static void broadcastSeats(Room r) {
        for (TRTCVoiceRoom member : r.members.values()) {
            member.notify(d -> d.onSeatListChange(seats(r)));
        }
    }

    /** To every member but this client. */
    private void broadcast(Room r, Event event) {
        for (TRTCVoiceRoom member : new ArrayList<>(r.members.values())) {
            if (member != this) {
                member.notify(event);
            }
        }
    }

    private static void broadcastAll(Room r, Event event) {
        for (TRTCVoiceRoom member : new ArrayList<>(r.members.values())) {
            member.notify(event);
        }
    }

    private static TRTCVoiceRoomDef.UserInfo copy(TRTCVoiceRoomDef.UserInfo user) {
        TRTCVoiceRoomDef.UserInfo info = new TRTCVoiceRoomDef.UserInfo();
        info.userId = user.userId;
        info.userName = user.userName;
        info.userAvatar = user.userAvatar;
        return info;
    }

    private void notify(Event event) {
        post(() -> {
            if (delegate != null) {
                event.deliver(delegate);
            }
        });
    }

    private void done(TRTCVoiceRoomCallback.ActionCallback callback, int code, String msg) {
        if (callback != null) {
            post(() -> callback.onCallback(code, msg));
        }
    }

    private void post(Runnable runnable) {
        main.post(runnable);
    }
}
