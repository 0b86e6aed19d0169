package activityresult;

import android.content.Intent;

/** Receives the result of a page opened for a result (registered with addOnActivityResultCallBack). */
public interface ActivityResultListener {

    default void onActivityResult(int resultCode, Intent data) {
    }
}
