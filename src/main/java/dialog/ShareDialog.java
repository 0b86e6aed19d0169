/*
 * Builds a full-width bottom share sheet with one row per ShareForm given, and hands the tapped
 * row to the static send in the other dialogs package. The setters only store values, and share
 * reads them when a row is tapped, so they may be called before or after the rows are made. The
 * text sent is the link's URL when setShareLink was called; otherwise it is a query-style string
 * of type, id and level. The listener, if set, hears when the share starts and when it succeeds.
 */
package dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvalor.lib.base.BaseDialog;
import com.zenvalor.lib.base.dialogs.ShareForm;
import com.umeng.socialize.media.UMWeb;
import com.zenvalor.read.R;

import anim.AnimStyles;
import share.ShareListener;

/**
 * The share sheet: one row per platform given. A platform hands the share SDK the link set, else
 * the shared thing (its id, type and source); the copy-link row puts that on the clipboard.
 */
public final class ShareDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final LinearLayout forms;
        private ShareListener listener;
        private String shareId;
        private int shareType;
        private int shareSource;
        private UMWeb link;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.delete_manage_dialog);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setGravity(Gravity.BOTTOM);
            setAnimStyle(AnimStyles.BOTTOM);
            // Rows go into this container; setShareForms clears it first, so a second call
            // replaces the rows instead of adding to them.
            forms = findViewById(R.id.ll_menu_options);
            setOnClickListener(R.id.tv_menu_cancel);
        }

        public Builder setShareForms(ShareForm... platforms) {
            forms.removeAllViews();
            for (ShareForm form : platforms) {
                TextView row = (TextView) View.inflate(getContext(), R.layout.delete_manage_item, null);
                // The row shows the enum constant's name, e.g. WX, not a label from resources.
                row.setText(form.name());
                row.setOnClickListener(v -> share(form));
                forms.addView(row);
            }
            return this;
        }

        public Builder setPlatforms(ShareForm... platforms) {
            return setShareForms(platforms);
        }

        /**
         * This only resizes rows already present, so it must come after setShareForms or
         * setPlatforms to have any effect.
         */
        public Builder setTitleSize(int size) {
            for (int i = 0; i < forms.getChildCount(); i++) {
                ((TextView) forms.getChildAt(i)).setTextSize(size);
            }
            return this;
        }

        public Builder setContentSize(int size) {
            return this;
        }

        public Builder setShareLink(UMWeb link) {
            this.link = link;
            return this;
        }

        public Builder setShareTag(String tag) {
            return this;
        }

        public Builder setShareId(String shareId) {
            this.shareId = shareId;
            return this;
        }

        public Builder setShareType(int shareType) {
            this.shareType = shareType;
            return this;
        }

        public Builder setShareSource(int shareSource) {
            this.shareSource = shareSource;
            return this;
        }

        public Builder setListener(ShareListener listener) {
            this.listener = listener;
            return this;
        }

        private void share(ShareForm form) {
            // The sheet is dismissed first, so it closes whatever the share then does.
            dismiss();
            // Example: with no link, shareType 1, shareId "42" and shareSource 3 give
            // type=1&id=42&level=3; an id never set is written as the word null.
            String text = link != null ? link.toUrl()
                    : "type=" + shareType + "&id=" + shareId + "&level=" + shareSource;
            // The fully qualified name picks the other package's ShareDialog, since this class has
            // the same simple name.
            dialogs.ShareDialog.send(getActivity(), form, text, link,
                    () -> {
                        // The listener is optional, so each callback checks for null when it runs.
                        if (listener != null) {
                            listener.onStartT(form);
                        }
                    },
                    () -> {
                        if (listener != null) {
                            listener.onSucceed(form);
                        }
                    });
        }

        @Override
        public void onClick(View view) {
            // The cancel view is the one registered with this builder, so a tap only closes the
            // sheet.
            dismiss();
        }
    }
}
