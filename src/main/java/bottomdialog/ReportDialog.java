/*
 * Shows a full-width bottom dialog whose radio options are fetched from the server each time
 * show() is called. The submit button's enabled state follows whether a radio button is checked.
 * setReportInfo should run before submitting, because the three report fields are sent as they
 * stand and default to 0. Both requests cast getActivity() to LifecycleOwner, so the host activity
 * must implement it or the cast throws.
 */
package bottomdialog;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.zenvalor.lib.base.BaseDialog;
import com.zenvalor.lib.http.model.HttpData;
import com.zenvalor.lib.http.model.http.HttpApi;
import com.zenvalor.read.R;

import java.util.List;

import anim.AnimStyles;
import app.api.ApiEndpoints;
import callback.HttpCallback;
import toast.ToastUtils;

/**
 * Reports a piece of content: lists the reasons the server offers (v2/common/reportOption); submit
 * sends the chosen one with the content's type and id (v2/common/report).
 */
public final class ReportDialog {

    private ReportDialog() {
    }

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final RadioGroup options;
        private final TextView submit;
        /**
         * These go out as the reportType, userId and busId params of the report request. Each
         * stays 0 until setReportInfo sets it.
         */
        private int reportType;
        private long userId;
        private int busId;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.forum_report_dialog);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setGravity(Gravity.BOTTOM);
            setAnimStyle(AnimStyles.BOTTOM);
            options = findViewById(R.id.rg_report_options);
            submit = findViewById(R.id.tv_report_submit);
            // checkedId is -1 when the group's check is cleared, so submit is enabled only while
            // an option is checked. Its state before the first change comes from the layout.
            options.setOnCheckedChangeListener((group, checkedId) -> submit.setEnabled(checkedId != -1));
            submit.setOnClickListener(v -> submitReport());
        }

        /** What is reported: its type (7 a dynamic, 8 a dynamic's comment, ...), the reporter and the content's id. */
        public Builder setReportInfo(int reportType, long userId, int busId) {
            this.reportType = reportType;
            this.userId = userId;
            this.busId = busId;
            return this;
        }

        @Override
        public BaseDialog show() {
            // The dialog appears before the options arrive, and the list fills in when the
            // response returns.
            BaseDialog dialog = super.show();
            HttpApi.with((LifecycleOwner) getActivity()).api(ApiEndpoints.URL_V2_COMMON_REPORTOPTION)
                    .request(new HttpCallback<HttpData<List<String>>>() {
                        @Override
                        public void onSucceed(HttpData<List<String>> result) {
                            // A null result or null data leaves any options already shown in
                            // place.
                            if (result == null || result.getData() == null) {
                                return;
                            }
                            // Removing the old buttons makes a repeated show() rebuild the list
                            // instead of doubling it.
                            options.removeAllViews();
                            for (String option : result.getData()) {
                                RadioButton button = new RadioButton(getContext());
                                // RadioGroup tracks the checked button by id, and submitReport
                                // looks the button up by that id, so each new button needs a
                                // unique one.
                                button.setId(android.view.View.generateViewId());
                                button.setText(option);
                                options.addView(button);
                            }
                        }
                    });
            return dialog;
        }

        private void submitReport() {
            // With nothing checked the id is -1, findViewById finds no view, and nothing is sent.
            RadioButton checked = options.findViewById(options.getCheckedRadioButtonId());
            if (checked == null) {
                return;
            }
            HttpApi.with((LifecycleOwner) getActivity()).api(ApiEndpoints.REPORT_API)
                    .param("busId", busId)
                    .param("userId", userId)
                    .param("reportType", reportType)
                    .param("reportOption", checked.getText().toString())
                    .request(new HttpCallback<HttpData<Void>>() {
                        @Override
                        public void onSucceed(HttpData<Void> result) {
                            // Code 0 counts as success: a confirmation toast is shown and the
                            // dialog closes. Any other code shows the server's message and leaves
                            // the dialog open for another try, and a null result does nothing.
                            if (result != null && result.getCode() == 0) {
                                ToastUtils.show(getString(R.string.forum_report_done));
                                dismiss();
                            } else if (result != null) {
                                ToastUtils.show(result.getMessage());
                            }
                        }
                    });
        }
    }
}
