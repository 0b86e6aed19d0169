package util;

import com.zenvalor.read.R;

/**
 * The badge shown beside a user's name for a growth level; 0 (no badge) below level 1.
 */
public final class LevelIconHelper {

    private LevelIconHelper() {
    }

    public static int getLevelIcon(int level) {
        return level > 0 ? R.drawable.helpers3_level_icon : 0;
    }
}
