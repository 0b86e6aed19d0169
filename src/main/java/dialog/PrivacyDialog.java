package dialog;

import android.content.Context;
import android.view.View;

import com.zenvalor.lib.base.BaseDialog;
import com.zenvalor.read.R;

/**
 * The privacy consent dialog shown before any start-up work. Step 1 asks for consent; step 2 is the
 * confirmation shown after a first refusal. Both buttons (R.id.argee, R.id.notargee) are handed to
 * the caller's listener with the step they were pressed on. One dialog shows at a time.
 */
public final class PrivacyDialog {

    /** The splash screen's form of the listener. */
    public interface PrivacyListener {
        void onPrivacyClick(View view, int step);
    }

    /** The home screen's form of the listener. */
    public interface ClickListener {
        void onClick(View view, int code);
    }

    private static BaseDialog.Builder<?> showing;

    private PrivacyDialog() {
    }

    public static void show(Context context, PrivacyListener listener) {
        show(context, 1, listener::onPrivacyClick);
    }

    public static void show(Context context, ClickListener listener) {
        show(context, 1, listener);
    }

    public static void showAgain(Context context, PrivacyListener listener) {
        show(context, 2, listener::onPrivacyClick);
    }

    public static void showConfirm(Context context, ClickListener listener) {
        show(context, 2, listener);
    }

    public static void dismiss() {
        if (showing != null) {
            showing.dismiss();
            showing = null;
        }
    }

    private static void show(Context context, int step, ClickListener listener) {
        dismiss();
        BaseDialog.Builder<?> builder = new BaseDialog.Builder<>(context)
                .setContentView(R.layout.privacy_dialog)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setText(R.id.tv_privacy_title, step == 1 ? R.string.privacy_title : R.string.privacy_confirm_title)
                .setText(R.id.tv_privacy_content, step == 1 ? R.string.privacy_content : R.string.privacy_confirm_content)
                .setText(R.id.notargee, step == 1 ? R.string.privacy_disagree : R.string.privacy_exit);
        builder.setOnClickListener(R.id.argee, (BaseDialog.OnClickListener<View>) (dialog, view) -> listener.onClick(view, step));
        builder.setOnClickListener(R.id.notargee, (BaseDialog.OnClickListener<View>) (dialog, view) -> listener.onClick(view, step));
        builder.addOnDismissListener(dialog -> {
            if (showing == builder) {
                showing = null;
            }
        });
        showing = builder;
        builder.show();
    }
}
