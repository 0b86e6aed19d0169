/*
 * Keeps one UserModel for the process: the eagerly built instance always hands back the same
 * model, so a change to its userType is seen by every reader.
 */
package com.tencent.liteav.basic;

/** Holds the one UserModel. */
public final class UserModelManager {

    private static final UserModelManager INSTANCE = new UserModelManager();
    private final UserModel userModel = new UserModel();

    private UserModelManager() {
    }

    public static UserModelManager getInstance() {
        return INSTANCE;
    }

    public UserModel getUserModel() {
        return userModel;
    }
}
