// Stand-in for PictureSelector's result listener: told the pictures picked, or that the pick was
// cancelled.
package com.luck.picture.lib.interfaces;

import java.util.ArrayList;

public interface OnResultCallbackListener<T> {
    void onResult(ArrayList<T> result);

    void onCancel();
}
