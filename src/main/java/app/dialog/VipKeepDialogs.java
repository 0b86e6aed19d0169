/*
 * VipKeepDialog is a centred, animated dialog that back presses and outside touches cannot cancel;
 * it lists the given books vertically through VipBackRecommendAdapter. Tapping a book or the close
 * image dismisses it, then calls clickBook or finish on the KeepDialogListener. Each show writes a
 * marker for this user and day to PrefsManager, and each dismiss drops the held context and
 * listener.
 */
package app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvalor.base.info.BookBean;
import com.zenvalor.lib.base.BaseDialog;
import com.zenvalor.read.R;
import com.zenvalor.read.ui.adapter.VipBackRecommendAdapter;

import java.util.List;

import anim.AnimStyles;

import util.DateUtils;
import util.PrefsManager;

import app.user.UserSession;

public class VipKeepDialogs {

    public interface KeepDialogListener {
        void clickBook(BookBean book);

        void finish();
    }

    public static final class VipKeepDialog extends BaseDialog.Builder<VipKeepDialog> {

        public VipBackRecommendAdapter adapter;
        public final RecyclerView recyclerView;
        public ImageView closeButton;
        public Context context;
        public KeepDialogListener listener;
        public final List<BookBean> books;


        @Override
        public String dialogName() {
            return "vip_content_keep_dialog";
        }

        public VipKeepDialog(Context context, List<BookBean> books, KeepDialogListener listener) {
            super(context);
            this.listener = listener;
            this.context = context;
            this.books = books;
            setContentView(R.layout.bs_keep_vip_dialog);
            setAnimStyle(AnimStyles.DIALOG_ANIM);
            setGravity(Gravity.CENTER);
            closeButton = findViewById(R.id.keep_dialog_close);
            recyclerView = findViewById(com.syvaren.sdk.R.id.recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            setCanceledOnTouchOutside(false);
            // Neither back nor an outside touch closes it; the close image and book taps do.
            setCancelable(false);
            adapter = new VipBackRecommendAdapter();
            // The lambdas capture the constructor's listener argument, not the field, so clearing
            // the field in dismiss does not stop them; they still null-check it.
            adapter.setOnItemClickListener((ada, view, position) -> onBookClicked(listener, ada, view, position));
            closeButton.setOnClickListener(l -> onCloseClicked(listener, l));
            recyclerView.setAdapter(adapter);
            adapter.setList(books);
        }

        private void onBookClicked(KeepDialogListener listener, BaseQuickAdapter adapter, View view, int position) {
            dismiss();
            // The book is read from the adapter field, the same adapter the click came from, after
            // dismissing.
            if (listener != null) listener.clickBook(this.adapter.getItem(position));
        }

        private void onCloseClicked(KeepDialogListener listener, View l) {
            dismiss();
            if (listener != null) listener.finish();
        }

        @Override
        public void dismiss() {
            super.dismiss();
            context = null;
            listener = null;
        }

        @Override
        public BaseDialog show() {
            BaseDialog shown = super.show();
            // Stored after super.show returns; e.g. user id 42 gives "42_" followed by the current
            // date in yyyy-MM-dd form.
            PrefsManager.getInstance().putString("today_date_content_keep", UserSession.getInstance().getUserInfoId() + "_" + DateUtils.getCurrentDate("yyyy-MM-dd"));
            return shown;
        }
    }
}
