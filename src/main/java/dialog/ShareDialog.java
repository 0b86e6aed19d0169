package dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvalor.lib.base.BaseDialog;
import com.zenvalor.lib.base.dialogs.ShareForm;

import share.ShareListener;

/**
 * The share sheet: one entry per platform given. Picking one tells the listener and closes the
 * sheet; the platforms' share SDKs are not part of the app, so nothing is sent out.
 */
public final class ShareDialog {

    private ShareDialog() {
    }

    public static class Builder extends BaseDialog.Builder<Builder> {

        private final LinearLayout platforms;
        private ShareListener listener;
        private int titleSize = 16;

        public Builder(Context context) {
            super(context);
            platforms = new LinearLayout(context);
            platforms.setBackgroundColor(0xFFFFFFFF);
            setContentView(platforms);
            setGravity(Gravity.BOTTOM);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        }

        public Builder setPlatforms(ShareForm... forms) {
            platforms.removeAllViews();
            for (ShareForm form : forms) {
                TextView view = new TextView(getContext());
                view.setText(form.name());
                view.setTextSize(titleSize);
                view.setGravity(Gravity.CENTER);
                view.setPadding(0, 40, 0, 40);
                view.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onStartT(form);
                    }
                    dismiss();
                });
                platforms.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            return this;
        }

        public Builder setTitleSize(int size) {
            titleSize = size;
            for (int i = 0; i < platforms.getChildCount(); i++) {
                ((TextView) platforms.getChildAt(i)).setTextSize(size);
            }
            return this;
        }

        public Builder setContentSize(int size) {
            return this;
        }

        public Builder setShareId(String id) {
            return this;
        }

        public Builder setShareTag(String tag) {
            return this;
        }

        public Builder setListener(ShareListener listener) {
            this.listener = listener;
            return this;
        }
    }
}
