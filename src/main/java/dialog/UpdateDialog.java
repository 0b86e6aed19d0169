/*
 * Builds a centered, scale-animated update dialog. The setters fill in the version name and the
 * change text and keep the download URL, and onClick tells the two registered views apart by id.
 * Close dismisses the dialog. Update opens the URL with whatever app handles ACTION_VIEW and
 * leaves the dialog showing.
 */
package dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zenvalor.lib.base.BaseDialog;
import com.zenvalor.read.R;

import anim.AnimStyles;

/**
 * Tells of a newer version: its name and what changed. Update opens the download URL; a forced
 * update has no close button and can't be dismissed.
 */
public final class UpdateDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView nameView;
        private final TextView contentView;
        private final TextView closeView;
        private String downloadUrl;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.update_dialog);
            setAnimStyle(AnimStyles.SCALE);
            setGravity(Gravity.CENTER);
            nameView = findViewById(R.id.tv_update_name);
            contentView = findViewById(R.id.tv_update_content);
            closeView = findViewById(R.id.tv_update_close);
            // Both views route to the same onClick, which branches on the view id.
            setOnClickListener(R.id.tv_update_update, R.id.tv_update_close);
        }

        public Builder setVersionName(CharSequence name) {
            nameView.setText(name);
            return this;
        }

        public Builder setDescription(CharSequence text) {
            contentView.setText(text);
            return this;
        }

        public Builder setDownloadUrl(String url) {
            // The URL is only stored here and is parsed on the update tap, so it must be set
            // before then.
            downloadUrl = url;
            return this;
        }

        public Builder setForceUpdate(boolean force) {
            // GONE rather than INVISIBLE, so the hidden close view takes up no space.
            closeView.setVisibility(force ? View.GONE : View.VISIBLE);
            // Cancelling is allowed exactly when the close view is shown.
            setCancelable(!force);
            return this;
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.tv_update_close) {
                dismiss();
            } else if (view.getId() == R.id.tv_update_update) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
                // NEW_TASK lets the start succeed when the context is not an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
        }
    }
}
