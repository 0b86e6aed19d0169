/*
 * Builds a bottom sheet in code that lists the books_report_reasons strings. Tapping one dismisses
 * the sheet and posts the report through HttpApi to ApiEndpoints.BOOK_REPORT_API. setReportType
 * stores the target beforehand; if it is never called, all three values stay 0. On success a toast
 * shows the response's message, or null when no data came back.
 */
package dialogs;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.zenvalor.lib.base.BaseDialog;
import com.zenvalor.lib.http.model.HttpData;
import com.zenvalor.lib.http.model.IHttpListener;
import com.zenvalor.lib.http.model.http.HttpApi;
import com.zenvalor.read.R;

import app.api.ApiEndpoints;
import toast.ToastUtils;

/** The report reasons; the one tapped is sent to `common/bookReport` for the target given. */
public final class ReportDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        /**
         * These three fields are sent as the reportType, userId and busId params, and only
         * setReportType sets them.
         */
        private int reportType;
        private long userId;
        private int busId;

        public Builder(Context context) {
            super(context);
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setBackgroundColor(0xFFFFFFFF);
            for (String reason : context.getResources().getStringArray(R.array.books_report_reasons)) {
                TextView line = new TextView(context);
                line.setText(reason);
                line.setPadding(padding, padding, padding, padding);
                // Each line's lambda holds its own reason text, which is sent as reportOption.
                line.setOnClickListener(v -> report(reason));
                layout.addView(line);
            }
            setContentView(layout);
            setGravity(Gravity.BOTTOM);
        }

        /** What is reported: its kind (2 a comment), the reporting user and its id. */
        public Builder setReportType(int reportType, long userId, int busId) {
            this.reportType = reportType;
            this.userId = userId;
            this.busId = busId;
            return this;
        }

        private void report(String reason) {
            dismiss();
            // The request is tied to the application lifecycle, so it outlives the sheet dismissed
            // just before it.
            HttpApi.post(ApplicationLifecycle.getInstance())
                    .url(ApiEndpoints.BOOK_REPORT_API)
                    .param("busId", busId)
                    .param("userId", userId)
                    .param("reportType", reportType)
                    .param("reportOption", reason)
                    .request(new IHttpListener<HttpData<Void>>() {
                        @Override
                        public void onSucceed(HttpData<Void> data) {
                            // The message is shown whatever code the response carries.
                            ToastUtils.show(data == null ? null : data.getMsg());
                        }
                    });
        }
    }
}
