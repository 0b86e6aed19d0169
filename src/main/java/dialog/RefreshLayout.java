/*
 * Builds the VIP renew pop-up as a centered, scale-animated dialog whose image is loaded from the
 * URL passed in, with one close view that dismisses it.
 */
package dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.zenvalor.lib.base.BaseDialog;
import com.zenvalor.read.R;

import anim.AnimStyles;
import imageloader.ImageLoader2;

/** The VIP renew pop-up: the pop-up's image and a close button. */
public final class RefreshLayout {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        public Builder(Context context, String imageUrl) {
            super(context);
            setContentView(R.layout.vip_pop_dialog);
            setAnimStyle(AnimStyles.SCALE);
            setGravity(Gravity.CENTER);
            ImageView image = findViewById(R.id.iv_vip_pop_image);
            ImageLoader2.with(context).load(imageUrl).into(image);
            // Registers the close view with this builder, so its tap arrives in onClick below.
            setOnClickListener(R.id.tv_vip_pop_close);
        }

        @Override
        public void onClick(View view) {
            // The close view is the one view registered here, so any call closes the pop-up.
            dismiss();
        }
    }
}
