package helper;

import android.content.Context;

import util.PrefsManager;

/** Drops a kept value (a room's state once the room is gone). */
public final class CommentActionListener {

    private CommentActionListener() {
    }

    public static void remove(Context context, String key) {
        PrefsManager.getInstance().remove(key);
    }
}
