/*
 * Builds a centred dialog as wide as the screen that shows a tips line and a gold-count line, each
 * set through a setter that returns the builder for chaining.
 */
package app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvalor.lib.base.BaseDialog;
import com.zenvalor.read.R;

import util.ScreenUtils;

public final class NewPeopleWelfareDialogs {

    public static final class NewPeopleWelfareDialog extends BaseDialog.Builder<NewPeopleWelfareDialog> {

        public final TextView tipsText;
        public final TextView goldNumText;

        public NewPeopleWelfareDialog(Context context) {
            super(context);
            setContentView(R.layout.diglog_new_people_welfare);
            setGravity(Gravity.CENTER);
            // getContext() must be an AppCompatActivity for this cast.
            setWidth(ScreenUtils.getScreenSize((AppCompatActivity) getContext())[0]);

            tipsText = findViewById(R.id.tvTips);
            goldNumText = findViewById(R.id.tvGoldNum);
        }

        public NewPeopleWelfareDialog setGoldNum(String goldNum) {
            // The count is prefixed with "+", e.g. "50" shows "+50"; a null argument shows
            // "+null".
            goldNumText.setText("+" + goldNum);
            return this;
        }

        public NewPeopleWelfareDialog setTipsText(String tips) {
            tipsText.setText(tips);
            return this;
        }
    }
}
