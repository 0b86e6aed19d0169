// Stand-in for the voice-room component's data types (see TRTCVoiceRoom).
package com.tencent.liteav.trtcvoiceroom.model;

public class TRTCVoiceRoomDef {

    public static class UserInfo {
        public String userId;
        public String userName;
        public String userAvatar;
    }

    public static class RoomInfo {
        public int roomId;
        public String roomName;
        public String ownerId;
        public boolean needRequest;
    }

    /** status: 0 free, 1 taken, 2 closed. */
    public static class SeatInfo {
        public static final int STATUS_UNUSED = 0;
        public static final int STATUS_USED = 1;
        public static final int STATUS_CLOSE = 2;

        public int status;
        public boolean mute;
        public String userId;
    }

    public static class RoomParam {
        public String roomName;
        public String coverUrl;
        public boolean needRequest;
        public int seatCount;
    }
}
