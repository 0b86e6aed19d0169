/*
 * PushBookDialog is a centred, animated recommendation dialog as wide as the screen. As soon as it
 * is constructed, it requests a book list from "userPop/getPopBook" with the user's type. A
 * response with code 0 and non-null data fills the PushBookDialogAdapter, then posts a pass that
 * moves the ribbon image below the list. Row clicks open the book, while the shelf button adds or
 * removes it depending on its label. Every call to dismiss clears pending-action flag 4096, and
 * the close image also requests a reward ad after dismissing.
 */
package app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.zenvalor.base.info.BookBean;
import com.zenvalor.base.widget.view.RoundTextView;
import com.zenvalor.lib.base.BaseDialog;
import com.zenvalor.lib.http.model.HttpData;
import com.zenvalor.lib.http.model.http.HttpApi;
import com.zenvalor.module.pexin.ADCode;
import com.zenvalor.module.pexin.loader.RewardAdLoader;
import com.zenvalor.read.R;
import com.zenvalor.read.ui.adapter.PushBookDialogAdapter;

import java.util.List;

import callback.HttpCallback;

import api.BookShelfApi;

import anim.AnimStyles;

import toast.ToastUtils;

import util.ReaderNavigator;
import util.ScreenUtils;

import helper.PendingActionManager;

import app.user.UserSession;

public class PushBookDialogs {

    public static final class PushBookDialog extends BaseDialog.Builder<PushBookDialog> {

        public PushBookDialogAdapter adapter;
        public final RecyclerView recyclerView;
        public ImageView ribbonIcon;
        public ImageView closeButton;


        @Override
        public String dialogName() {
            return "dialog_120S_recommend_books";
        }


        public PushBookDialog(Context context) {
            super(context);
            setContentView(R.layout.hot_push_book_dialog);
            setWidth(ScreenUtils.getScreenSize((AppCompatActivity) getContext())[0]);
            setAnimStyle(AnimStyles.DIALOG_ANIM);
            setGravity(Gravity.CENTER);
            closeButton = findViewById(io.legado.app.R.id.close_img);
            recyclerView = findViewById(com.syvaren.sdk.R.id.recycler_view);
            ribbonIcon = (ImageView) findViewById(R.id.pushRibbonIcon);
            setCanceledOnTouchOutside(true);
            adapter = new PushBookDialogAdapter();

            // Dismisses before asking RewardAdLoader for a reward ad on the dialog's activity; the
            // listener override only defers to its superclass.
            closeButton.setOnClickListener(l -> {
                dismiss();
                RewardAdLoader.getInstance().loadRewardAd(getActivity(), ADCode.REWARD_COMMON.code, new RewardAdLoader.RewardAdListener(getContext(),"") {
                    @Override
                    public void onRewarded() {
                        super.onRewarded();
                    }
                });
            });
            // Only the book row and the shelf button are registered, and onBookChildClick tells
            // them apart by view id.
            adapter.addChildClickViewIds(R.id.llBookView, R.id.add_book_self);
            adapter.setOnItemChildClickListener((ada, view, position) -> onBookChildClick(context, ada, view, position));
            recyclerView.setAdapter(adapter);
            initData();
        }

        private void onBookChildClick(Context context, BaseQuickAdapter adapter, View view, int position) {
            final BookBean bookBean = (BookBean) adapter.getItem(position);
            if (view.getId() == R.id.ivCover || view.getId() == R.id.llBookView) {
                ReaderNavigator.openBook(context, bookBean.getBookIdString(),"","");
            } else if (view.getId() == R.id.add_book_self) {
                final RoundTextView textView = (RoundTextView) view;
                // The label holds the state: "+书架" contains the word, so a tap adds the book and
                // the label becomes "已加入". That label lacks the word, so the next tap removes the
                // book and restores "+书架".
                if (textView.getText().toString().contains("书架")) {
                    addBookToShelf(bookBean.getBookId() + "", textView);
                } else {
                    removeBookFromShelf(bookBean.getBookId() + "", textView);
                }
            }
        }

        public final void scheduleRibbonAdjust() {
            if (recyclerView == null) {
                return;
            }
            // Posted to the RecyclerView so the height is read on a later message, after the new
            // items have had a chance to lay out.
            recyclerView.post(() -> adjustRibbonMargin());
        }

        private void adjustRibbonMargin() {
            int recyclerViewHeight = recyclerView.getHeight();
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) ribbonIcon.getLayoutParams();
            // The ribbon sits 81 dp below the list's height; if dpToPx(81) returns 243, a 600 px
            // list gives a top margin of 843.
            params.topMargin = recyclerViewHeight + ScreenUtils.dpToPx(81);
            ribbonIcon.setLayoutParams(params);
        }

        @Override
        public void dismiss() {
            super.dismiss();
            // The flag is cleared after the superclass dismiss, on every call to this method.
            PendingActionManager.getInstance().clearFlag(4096);
        }

        public final void initData() {
            HttpApi.with(ApplicationLifecycle.getInstance())
                    .api("userPop/getPopBook")
                    .param("userType", UserSession.getInstance().getUserInfo().getType())
                    .request(new HttpCallback<HttpData<List<BookBean>>>() {
                        @Override
                        public void onSucceed(HttpData<List<BookBean>> data) {
                            // A non-zero code or null data leaves the adapter unchanged, and
                            // onFail ignores errors.
                            if (data.getCode() != 0 || data.getData() == null) {
                                return;
                            }
                            getAdapter(PushBookDialog.this).setList(data.getData());
                            requestRibbonAdjust(PushBookDialog.this);
                        }

                        @Override
                        public void onFail(Exception e) {
                        }
                    });
        }

        /**
         * Each callback object is given the button so that the shelf result can relabel it.
         */
        public final void removeBookFromShelf(String bookId, RoundTextView textView) {
            BookShelfApi.removeBook(bookId, new RoundTextUpdater(textView));
        }

        public final void addBookToShelf(String bookId, RoundTextView textView) {
            BookShelfApi.addBook("" + bookId, "", new RoundTextHttpCallback(textView));
        }

        /**
         * Add path: shows a toast and sets a label that no longer contains the shelf word.
         */
        public static void onAddSucceed(RoundTextView view, HttpData data) {
            ToastUtils.show("加入成功");
            view.setText("已加入");
        }

        public static void onRemoveSucceed(RoundTextView view, HttpData data) {
            view.setText("+书架");
        }

        /**
         * The handle methods forward to the success handlers; the static accessors below let inner
         * callbacks reach this dialog's adapter and ribbon adjustment.
         */
        public static void handleAddResult(RoundTextView view, HttpData data) {
            onAddSucceed(view, data);
        }

        public static void handleRemoveResult(RoundTextView view, HttpData data) {
            onRemoveSucceed(view, data);
        }

        public static PushBookDialogAdapter getAdapter(PushBookDialog dialog) {
            return dialog.adapter;
        }

        public static void requestRibbonAdjust(PushBookDialog dialog) {
            dialog.scheduleRibbonAdjust();
        }
    }
}
