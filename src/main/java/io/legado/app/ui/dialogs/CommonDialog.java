/*
 * Gives dialogs a shared frame from one layout. Subclasses add their own middle view with
 * setCustomView and set a title. Taps on the confirm and cancel views go to the builder's click
 * handling. The generic B lets each setter return the subclass type, so chained calls keep the
 * subclass methods.
 */
package io.legado.app.ui.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.zenvalor.lib.base.BaseDialog;
import com.zenvalor.read.R;

/**
 * The app's common dialog frame: a title, the builder's own view in the middle, and cancel and
 * confirm buttons, whose taps reach the builder's onClick.
 */
public final class CommonDialog {

    public static class Builder<B extends Builder<?>> extends BaseDialog.Builder<B> {

        /**
         * True by default; autoDismiss closes the dialog only while this is true, so setting false
         * keeps it open after a tap.
         */
        private boolean autoDismiss = true;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.common_dialog);
            setOnClickListener(R.id.tv_ui_confirm, R.id.tv_ui_cancel);
        }

        @SuppressWarnings("unchecked")
        public B setCustomView(@LayoutRes int id) {
            ViewGroup container = findViewById(R.id.ll_ui_container);
            LayoutInflater.from(getContext()).inflate(id, container, true);
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B setTitle(CharSequence text) {
            ((TextView) findViewById(R.id.tv_ui_title)).setText(text);
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B setAutoDismiss(boolean dismiss) {
            autoDismiss = dismiss;
            return (B) this;
        }

        public void autoDismiss() {
            if (autoDismiss) {
                dismiss();
            }
        }
    }
}
