/*
 * Shows a short toast with the given text, centred on the screen.
 */
package core.reader.app.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/** A centred toast telling the coins just earned. */
public final class RewardToast {

    private RewardToast() {
    }

    public static void show(Context context, String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        // Gravity is set before show so the toast appears centred.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
