/*
 * Holds one shared room-event listener behind a lazily built singleton. One caller registers it
 * with setRoomDelegate and others fetch it with getRoomDelegate. Each set replaces the previous
 * listener, and null is returned until one is set.
 */
package com.tencent.liteav.basic;

/**
 * 业务监听数据
 *
 */
public class RoomDelegateManger {

    private volatile static RoomDelegateManger sInstance;

    public static RoomDelegateManger getInstance() {
        // Double-checked locking on the volatile field builds only one instance, even on
        // concurrent first calls.
        if (sInstance == null) {
            synchronized (RoomDelegateManger.class) {
                if (sInstance == null) {
                    sInstance = new RoomDelegateManger();
                }
            }
        }
        return sInstance;
    }

    private RoomDelegateManger() {
    }

    private MTRTCVoiceRoomDelegate mtrtcVoiceRoomDelegate;

    public MTRTCVoiceRoomDelegate getRoomDelegate() {
        return mtrtcVoiceRoomDelegate;
    }

    public void setRoomDelegate(MTRTCVoiceRoomDelegate mtrtcVoiceRoomDelegate) {
        this.mtrtcVoiceRoomDelegate = mtrtcVoiceRoomDelegate;
    }
}
