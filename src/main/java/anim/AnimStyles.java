package anim;

import com.zenvalor.read.R;

/**
 * Window animation styles of the dialogs: a scale-in for centred dialogs and a slide from the
 * bottom for bottom sheets. The callers name each of the two under several constants.
 */
public final class AnimStyles {

    public static final int SCALE = R.style.helpers_ScaleAnimStyle;
    public static final int CENTER_SCALE = SCALE;
    public static final int DIALOG = SCALE;
    public static final int DIALOG_ANIM = SCALE;

    public static final int BOTTOM = R.style.helpers_BottomAnimStyle;
    public static final int ANIM_BOTTOM = BOTTOM;
    public static final int BOTTOM_ANIM = BOTTOM;
    public static final int bottomDialogAnim = BOTTOM;

    private AnimStyles() {
    }
}
