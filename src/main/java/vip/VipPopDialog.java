/*
 * Builds a centered dialog with a scale animation around one image and a close label, and exposes
 * a confirm callback. Touching outside the dialog does not cancel it. Both views send their clicks
 * to the builder's onClick, which tells them apart by view id.
 */
package vip;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.zenvalor.lib.base.BaseDialog;
import com.zenvalor.read.R;

import anim.AnimStyles;
import imageloader.ImageLoader2;

/** Offers the user a VIP gift: tapping the image confirms, the close button dismisses. */
public final class VipPopDialog {

    public interface OnConfirmListener {
        void onConfirm(BaseDialog dialog);
    }

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final ImageView imageView;
        private OnConfirmListener confirmListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.vip_pop_dialog);
            setAnimStyle(AnimStyles.SCALE);
            setGravity(Gravity.CENTER);
            setCanceledOnTouchOutside(false);
            // The image view is found once, after setContentView has inflated the layout, and
            // setImageUrl loads into it.
            imageView = findViewById(R.id.iv_vip_pop_image);
            setOnClickListener(R.id.iv_vip_pop_image, R.id.tv_vip_pop_close);
        }

        public Builder setImageUrl(String url) {
            ImageLoader2.with(getContext()).load(url).into(imageView);
            return this;
        }

        public Builder setOnConfirm(OnConfirmListener listener) {
            confirmListener = listener;
            return this;
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.tv_vip_pop_close) {
                dismiss();
            } else if (confirmListener != null) {
                confirmListener.onConfirm(getDialog());
            }
        }
    }
}
