/*
 * Shared constants for the voice room: three int codes for creating or entering a room, string
 * keys for room and user values, and action names prefixed with the package.
 */
package com.tencent.liteav.basic;

/**
 * 常量
 */
public interface VoiceLiveAction {
    /**
     * The three codes are 1, 2 and 3; callers compare them by value, so they must stay distinct.
     */
    int CREATE_ROOM = 1;
    int CREATE_FRIST_ENTER_ROOM = 2;
    int CREATE_ENTER_ROOM = 3;


    /**
     * Keys are matched by exact text, spelling included, so renaming one breaks readers that use
     * the old string.
     */
    String VOICEROOM_ROOM_TYPY = "voice_room_enter_type";
    // 房间ID
    String VOICEROOM_ROOM_ID = "room_id";
    //房间名称
    String VOICEROOM_ROOM_NAME = "room_name";
    //房间封面
    String VOICEROOM_ROOM_COVER = "room_cover";
    //房间最大麦位
    String VOICEROOM_ROOM_MAX_SEAT_SIZE = "max_seat_size";
    //音质
    String VOICEROOM_AUDIO_QUALITY = "audio_quality";
    String VOICEROOM_NEED_REQUEST = "need_request";
    //圈子ID
    String VOICEROOM_CIRCLE_ID = "circle_id";
    //聊天ID
    String VOICEROOM_CHAT_ID = "chat_id";
    String VOICEROOM_USER_ID = "user_id";
    String VOICEROOM_USER_NAME = "user_name";
    String VOICEROOM_USER_AVATAR = "user_avatar";

    String ACTION_CREATE_SMALL_ICON = "com.tencent.liteav.basic.action_create_small_icon";
    String ACTION_UPDATE_ROOM_INFO = "com.tencent.liteav.basic.action_update_room_info";
    String ACTION_CREATE_ROOM = "com.tencent.liteav.basic.action_create_room";
    String ACTION_ENTER_ROOM = "com.tencent.liteav.basic.action_enter_room";
    String ACTION_DESTROY_ROOM = "com.tencent.liteav.basic.action_destroy_room";
    String ACTION_EXIT_ROOM = "com.tencent.liteav.basic.action_exit_room";
}
