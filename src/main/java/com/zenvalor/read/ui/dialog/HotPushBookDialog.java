/*
 * Builds a centered dialog, as wide as the screen, that fetches recommended books from the server
 * and lists them. The constructor wires the close and item-child clicks, attaches the adapter,
 * then starts the request. A successful response fills the adapter and posts a ribbon
 * repositioning that waits for layout. Book taps open the reader or toggle shelf membership based
 * on the button's current label, and closing starts a reward ad load after dismissal.
 */
package com.zenvalor.read.ui.dialog;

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

import app.user.UserSession;

import api.BookShelfApi;

import util.ReaderNavigator;
import util.ScreenUtils;

import helper.PendingActionManager;

import toast.ToastUtils;

public class HotPushBookDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        /**
         * Created in the constructor before initData runs, so the asynchronous success callback
         * always has an adapter to fill.
         */
        public PushBookDialogAdapter bookAdapter;
        public ImageView closeImage;
        public ImageView ribbonIcon;
        public final RecyclerView recyclerView;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.hot_push_book_dialog);
            // The context must be an AppCompatActivity or this cast throws; element 0 of the
            // screen size is used as the dialog width.
            setWidth(ScreenUtils.getScreenSize((AppCompatActivity) getContext())[0]);
            setAnimStyle(anim.AnimStyles.DIALOG_ANIM);
            setGravity(Gravity.CENTER);
            closeImage = findViewById(R.id.close_img);
            recyclerView = findViewById(R.id.recycler_view);
            ribbonIcon = findViewById(R.id.pushRibbonIcon);
            setCanceledOnTouchOutside(true);
            bookAdapter = new PushBookDialogAdapter();
            // The dialog is dismissed first, which also clears the pending flag, and only then is
            // a reward ad requested for the close event; onRewarded adds nothing beyond the base
            // listener.
            closeImage.setOnClickListener(v -> {
                dismiss();
                RewardAdLoader.getInstance().loadRewardAd(getActivity(), ADCode.REWARD_DIALOG_CLOSE.code, new RewardAdLoader.RewardAdListener(getContext(), "") {
                    @Override
                    public void onRewarded() {
                        super.onRewarded();
                    }
                });
            });
            // Only these two child ids are routed to onBookChildClick.
            bookAdapter.addChildClickViewIds(R.id.llBookView, R.id.add_book_self);
            bookAdapter.setOnItemChildClickListener((adapter, view, position) -> onBookChildClick(context, adapter, view, position));
            recyclerView.setAdapter(bookAdapter);
            // Called last so the adapter is already attached when results arrive.
            initData();
        }

        @Override
        public String dialogName() {
            return "dialog_120S_recommend_books";
        }

        /**
         * Places the ribbon 81dp below the list's current bottom edge, e.g. a 600px list at
         * density 3 gives 243 + 600 = 843px top margin.
         */
        private void updateRibbonMargin() {
            int height = recyclerView.getHeight();
            ViewGroup.MarginLayoutParams paramsRight = (ViewGroup.MarginLayoutParams) ribbonIcon.getLayoutParams();
            paramsRight.topMargin = ScreenUtils.dpToPx(81) + height;
            ribbonIcon.setLayoutParams(paramsRight);
        }

        /**
         * The shelf button acts as a toggle read from its label: "+书架" contains "书架" so a tap
         * adds, and the resulting "已加入" does not, so the next tap removes.
         */
        private void onBookChildClick(Context context, BaseQuickAdapter adapter, View view, int position) {
            BookBean book = (BookBean) adapter.getItem(position);
            int id = view.getId();
            if (id == R.id.ivCover || id == R.id.llBookView) {
                ReaderNavigator.openBook(context, book.getBookIdString(), "", "");
            } else if (id == R.id.add_book_self) {
                RoundTextView textView = (RoundTextView) view;
                String txt = textView.getText().toString();
                if (txt.contains("书架")) {
                    addBookToShelf(book.getBookId() + "", textView);
                } else {
                    removeBookFromShelf(book.getBookId() + "", textView);
                }
            }
        }

        public final void removeBookFromShelf(String id, RoundTextView textView) {
            // Restoring "+书架" on success makes the next tap add the book again.
            BookShelfApi.removeBook(id, data -> textView.setText("+书架"));
        }

        public final void addBookToShelf(String id, RoundTextView textView) {
            // The label changes only after the server confirms, so a failed call leaves the button
            // unchanged.
            BookShelfApi.addBook(id + "", "", data -> {
                ToastUtils.show("加入成功");
                textView.setText("已加入");
            });
        }

        /**
         * Sends the current user's type; a non-zero code, null data or a failure leaves the list
         * empty and the ribbon unmoved.
         */
        public final void initData() {
            HttpApi.post(ApplicationLifecycle.getInstance())
                    .api("userPop/getPopBook")
                    .param("userType", UserSession.getInstance().getUser().getType())
                    .request(new HttpCallback<HttpData<List<BookBean>>>() {

                        @Override
                        public void onSucceed(HttpData<List<BookBean>> listHttpData) {
                            if (listHttpData.getCode() == 0 && listHttpData.getData() != null) {
                                bookAdapter.setList(listHttpData.getData());
                                postRibbonUpdate();
                            }
                        }

                        @Override
                        public void onFail(Exception e) {

                        }
                    });
        }

        public final void postRibbonUpdate() {
            if (recyclerView != null) {
                // Posting defers the margin update until after the next layout pass, so getHeight
                // reflects the newly set list rather than the old one.
                recyclerView.post(this::updateRibbonMargin);
            }
        }

        @Override
        public void dismiss() {
            super.dismiss();
            // Runs after the base dismissal on every call to this method, including from the close
            // icon.
            PendingActionManager.getInstance().clearFlag(4096);
        }
    }

}
