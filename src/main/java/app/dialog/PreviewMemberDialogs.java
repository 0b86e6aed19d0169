/*
 * PreviewMemberDialog is a bottom-anchored, animated sheet as wide as the screen. It previews one
 * Ordinary skin item next to the current user's name and avatar, both taken from UserSession. The
 * constructor finds its views, fills the name and a hint, keeps the item, then calls bind. bind
 * loads the icon, description background and avatar images, sets the skin name and labels the use
 * button. Tapping use reports the item to a PreviewSelectListener and dismisses; close only
 * dismisses. The outer class's item-click handler has an empty body.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvalor.lib.base.BaseAdapter;
import com.zenvalor.lib.base.BaseDialog;
import com.zenvalor.lib.imgloader.ImageLoader;
import com.zenvalor.read.bean.Ordinary;

import io.legado.app.R;

import app.user.UserSession;

import anim.AnimStyles;
import util.ScreenUtils;

public class PreviewMemberDialogs implements BaseAdapter.OnItemClickListener {


    @Override
    public void onItemClick(RecyclerView recyclerView, View view, int position) {


    }


    public static final class PreviewMemberDialog  extends BaseDialog.Builder<PreviewMemberDialog> {
        public final TextView usePreviewButton;
        public final TextView nameText;
        public final TextView skinNameText;
        public final ImageView closeButton;
        public final ImageView headImage;
        public final ImageView skinIcon;
        public final TextView skinDescText;
        public Ordinary ordinary;

        /**
         * ordinary and listener are both dereferenced without null checks, in bind and when use is
         * tapped, so callers pass non-null values.
         */
        public PreviewMemberDialog(Context context, Ordinary ordinary, PreviewSelectListener listener) {
            super(context);
            setContentView(R.layout.mine_dialog_preview_members);
            setWidth(ScreenUtils.getScreenSize((AppCompatActivity) getContext())[0]);
            setAnimStyle(AnimStyles.DIALOG_ANIM);
            setGravity(Gravity.BOTTOM);

            usePreviewButton = findViewById(R.id.tv_use_preview);
            nameText = findViewById(R.id.tv_name);
            skinNameText = findViewById(R.id.tv_skin_name);
            closeButton = findViewById(com.zenvalor.read.R.id.ivClose);
            headImage = findViewById(R.id.iv_head);
            skinIcon = findViewById(R.id.iv_skin_icon);
            skinDescText = findViewById(R.id.tv_skin_desc);

            nameText.setText(UserSession.getInstance().getUserInfoVo().getUserName());
            skinDescText.setText(context.getString(R.string.mine_preview_member_hint));
            this.ordinary = ordinary;
            bind(ordinary,listener);
        }

        private void onCloseClicked(View view) {
            dismiss();
        }

        /**
         * The listener is notified before the dialog is dismissed.
         */
        private void onUseClicked(PreviewSelectListener listener, Ordinary ordinary, View view) {
            listener.onSelected(ordinary);
            dismiss();
        }

        /**
         * Public, so it can bind another item later; each call replaces both click listeners.
         */
        public void bind(Ordinary ordinary, PreviewSelectListener listener) {
            ImageLoader.getInstance().loadImage(skinIcon, ordinary.getIcon());
            ImageLoader.getInstance().loadBackground(skinDescText, ordinary.getBackgroundImageUrl());
            ImageLoader.getInstance().loadAvatar(headImage, UserSession.getInstance().getUserDetailsVo().getHead());
            // An empty or null name leaves the skin name text as it was.
            if (!TextUtils.isEmpty(ordinary.getName()))
                skinNameText.setText(ordinary.getName());
            closeButton.setOnClickListener(this::onCloseClicked);
            // Only the value 1 selects the used label; any other value shows the immediate-use
            // label.
            if (ordinary.isUse() == 1) {
                usePreviewButton.setClickable(false);
                usePreviewButton.setText(getString(R.string.common_used));
            } else {
                usePreviewButton.setClickable(true);
                usePreviewButton.setText(getString(com.zenvalor.base.R.string.common_immediately_use));
            }
            usePreviewButton.setOnClickListener(view -> onUseClicked(listener, ordinary, view));
        }



    }
    public interface PreviewSelectListener {
        void onSelected(Ordinary ordinary);
    }


}
