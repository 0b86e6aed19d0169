/*
 * Holds a bottom share sheet built in code and the static send that both share sheets call. The
 * builder makes one equal-width button per ShareForm, labelled from the books_share_platforms
 * array. A tap dismisses the sheet and calls send with a type/id/level string and no web page.
 * send maps the form to a share platform; for copy-link it copies the text to the clipboard, and
 * for any other form it starts a ShareAction whose start and result callbacks run the two
 * Runnables.
 */
package dialogs;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.SHARE_MEDIA;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.media.UMWeb;
import com.zenvalor.lib.base.BaseDialog;
import com.zenvalor.lib.base.dialogs.ShareForm;
import com.zenvalor.read.R;

import common.ShareCallback;

/**
 * The share sheet: one button per platform given. A platform hands the content (the shared
 * thing's id, with its type and source level) to the share SDK; the copy-link button puts it on
 * the clipboard.
 */
public final class ShareDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final LinearLayout platforms;
        /**
         * It starts as an empty string, so an unset id is sent as id= rather than id=null.
         */
        private String content = "";
        private int type;
        private int level;
        private ShareCallback callback;

        public Builder(Context context) {
            super(context);
            platforms = new LinearLayout(context);
            platforms.setBackgroundColor(0xFFFFFFFF);
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            platforms.setPadding(padding, padding, padding, padding);
            setContentView(platforms);
            setGravity(Gravity.BOTTOM);
        }

        public Builder setPlatforms(ShareForm... forms) {
            platforms.removeAllViews();
            // Labels are picked by form.ordinal(), so the array must hold one name per constant in
            // enum order; an array shorter than a given constant's ordinal throws for that
            // constant.
            String[] names = getContext().getResources().getStringArray(R.array.books_share_platforms);
            for (ShareForm form : forms) {
                TextView button = new TextView(getContext());
                button.setText(names[form.ordinal()]);
                button.setGravity(Gravity.CENTER);
                button.setOnClickListener(v -> share(form));
                // Width 0 with weight 1 splits the row evenly, e.g. four forms each take a
                // quarter.
                platforms.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setLevel(int level) {
            this.level = level;
            return this;
        }

        public Builder setCallback(ShareCallback callback) {
            this.callback = callback;
            return this;
        }

        private void share(ShareForm form) {
            dismiss();
            // Example: type 2, content "7" and level 1 send type=2&id=7&level=1; the null link
            // makes the SDK share plain text.
            send(getActivity(), form, "type=" + type + "&id=" + content + "&level=" + level, null,
                    () -> {
                        if (callback != null) {
                            callback.onStart(form);
                        }
                    },
                    () -> {
                        if (callback != null) {
                            callback.onSucceed(form);
                        }
                    });
        }
    }

    /**
     * Hands the text, or the web page when one is given, to the platform's share SDK; the copy-link
     * form puts the text on the clipboard instead. started runs when the SDK starts the share,
     * succeeded when it is done.
     */
    public static void send(Activity activity, ShareForm form, String text, UMWeb link,
                            Runnable started, Runnable succeeded) {
        // Copy-link never reaches the SDK: it sets the clipboard and runs succeeded at once, and
        // started is not run.
        if (form == ShareForm.COPY_LINK) {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // "share" is the clip's label, and the text is its content.
            clipboard.setPrimaryClip(ClipData.newPlainText("share", text));
            succeeded.run();
            return;
        }
        // After copy-link, any form other than WX, WX_PYQ or QQ is sent to SINA.
        SHARE_MEDIA media = form == ShareForm.WX ? SHARE_MEDIA.WEIXIN
                : form == ShareForm.WX_PYQ ? SHARE_MEDIA.WEIXIN_CIRCLE
                : form == ShareForm.QQ ? SHARE_MEDIA.QQ : SHARE_MEDIA.SINA;
        ShareAction action = new ShareAction(activity).setPlatform(media);
        (link != null ? action.withMedia(link) : action.withText(text)).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                started.run();
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                succeeded.run();
            }
        }).share();
    }
}
