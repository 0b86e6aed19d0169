// Stand-in for the voice-room component's room-list service: removes a room from the in-process
// voice server (see TRTCVoiceRoom).
package com.tencent.liteav.trtcvoiceroom.model;

public final class VoiceRoomManager {

    private static final VoiceRoomManager INSTANCE = new VoiceRoomManager();

    public interface ActionCallback {
        void onSuccess();

        void onError(int code, String msg);
    }

    private VoiceRoomManager() {
    }

    public static VoiceRoomManager getInstance() {
        return INSTANCE;
    }

    public void destroyRoom(int roomId, ActionCallback callback) {
        TRTCVoiceRoom.ROOMS.remove(roomId);
        callback.onSuccess();
    }
}
