package com.tencent.liteav.basic;

/** The signed-in user as the voice component sees it: where the user is (in a voice room or not). */
public class UserModel {

    public enum UserType {
        NONE,
        VOICE_ROOM
    }

    public UserType userType = UserType.NONE;
}
