/*
 * Builds a bottom report sheet whose rows come from the people_report_reasons string array.
 * Tapping a row dismisses the sheet and posts a BookReportApi request through EasyHttp.
 * setReportInfo has to be called before a tap, because the shared request object carries the type,
 * user and target id, and submit only adds the chosen reason. A result code of 0 shows a done
 * toast, and a failure shows the exception's message.
 */
package dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.zenvalor.lib.base.BaseDialog;
import com.zenvalor.lib.http.model.HttpData;
import com.zenvalor.read.R;
import com.zenvalor.read.http.api.BookReportApi;

import anim.AnimStyles;
import toast.ToastUtils;

/** The report sheet: the user picks a reason and the report goes to common/bookReport. */
public final class StatusHelper {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        /**
         * There is one request object per builder: setReportInfo fills it, and each submit sets
         * the reason on that same object before posting.
         */
        private final BookReportApi report = new BookReportApi();

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.delete_manage_dialog);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setGravity(Gravity.BOTTOM);
            setAnimStyle(AnimStyles.BOTTOM);
            setOnClickListener(R.id.tv_menu_cancel);
            LinearLayout reasons = findViewById(R.id.ll_menu_options);
            for (String reason : getContext().getResources().getStringArray(R.array.people_report_reasons)) {
                TextView row = (TextView) View.inflate(getContext(), R.layout.delete_manage_item, null);
                row.setText(reason);
                // Each row's lambda captures its own reason string and sends that exact text.
                row.setOnClickListener(v -> submit(reason));
                reasons.addView(row);
            }
        }

        /** type: what is reported (2 book review, 3 chapter comment, 4 paragraph comment, ...). */
        public Builder setReportInfo(int type, long userId, int busId) {
            // The long user id is cast to int, so a value past 2147483647 wraps, e.g. 2147483648
            // becomes -2147483648.
            report.setReportType(type).setUserId((int) userId).setBusId(busId);
            return this;
        }

        private void submit(String reason) {
            dismiss();
            // The request is tied to the application lifecycle, not to the dialog, so it is still
            // sent after the dismiss on the line above.
            EasyHttp.post(ApplicationLifecycle.getInstance()).api(report.setReportOption(reason))
                    .request(new OnHttpListener<HttpData<Void>>() {
                        @Override
                        public void onSucceed(HttpData<Void> result) {
                            // A null result or any code other than 0 shows nothing.
                            if (result != null && result.getCode() == 0) {
                                ToastUtils.show(R.string.people_report_done);
                            }
                        }

                        @Override
                        public void onFail(Exception e) {
                            ToastUtils.show(e.getMessage());
                        }
                    });
        }

        @Override
        public void onClick(View view) {
            // Only the cancel view is registered, so this closes the sheet without sending a
            // report.
            dismiss();
        }
    }
}
