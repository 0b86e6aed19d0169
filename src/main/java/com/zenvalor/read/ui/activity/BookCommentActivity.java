/*
 * Shows one book's details, the user's star rating and the first few comments, and lets the user
 * rate, comment, reply, like, report and add the book to the shelf. initView requires a logged-in
 * user and wires the rating bar and the comment list. initData and onResume fetch data through
 * EasyHttp, and the callbacks write into the view fields. The handlers share bookId, userId, score
 * and dialog, and userId is refreshed from UserSession before rating or commenting. Going back
 * returns whether the book was added to the shelf during this visit.
 */
package com.zenvalor.read.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.Glide;
import com.zenvalor.base.widget.view.RatingBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import toast.ToastUtils;
import app.user.UserSession;
import app.callback.ScoreConfirmListener;
import com.zenvalor.read.ui.adapter.BookCommentAdapter;
import dialogs.CommentDialog;
import dialogs.ReportDialog;
import app.dialog.RatingDialogHolder;
import com.zenvalor.read.R;
import com.zenvalor.read.app.AppActivity;
import com.zenvalor.read.bean.BookCommentBean;
import com.zenvalor.read.bean.BookDetailsBean;
import com.zenvalor.read.http.api.BookCommentSaveAPi;
import com.zenvalor.read.http.api.BookDetailsApi;
import com.zenvalor.read.http.api.BookRevuewsCommentApi;
import com.zenvalor.read.http.api.BookRevuewsListApi;
import com.zenvalor.read.http.api.BookSaveApi;
import com.zenvalor.read.http.api.BookScoreApi;
import com.zenvalor.lib.http.model.HttpData;

import java.util.List;

import okhttp3.Call;

public final class BookCommentActivity extends AppActivity {

    /**
     * BOOK_ID is the intent extra for the book given to start, and BOOK_SHELF_FLAG is the result
     * extra that carries addedToShelf back on a back press.
     */
    public static final String BOOK_ID = "bookId";
    public static final String BOOK_SHELF_FLAG = "bookShelfFlag";

    public TextView addShelfButton;
    public ImageView coverView;
    public TextView bookNameView;
    public TextView authorView;
    public TextView readTypeView;
    public TextView userScoreView;
    public TextView readCountView;
    public TextView bookDescView;
    public TextView scoreCountView;

    public RatingBar ratingBar;

    public LinearLayout scoreLayout;
    public RecyclerView commentList;
    public TextView allCommentView;

    public BookCommentAdapter adapter;

    // 是否已加入书架，默认未加入
    public boolean addedToShelf = false;

    // 书籍ID
    public String bookId = "";
    // 用户ID
    public int userId = 0;
    // 评论弹窗
    public CommentDialog dialog;
    // 评分
    public int score;
    // 用户评分
    public int userStar;

    /**
     * Passes only the book id; the user is taken from UserSession once the screen opens.
     */
    public static void start(Context context, String bookId) {
        Intent intent = new Intent(context, BookCommentActivity.class);
        intent.putExtra(BOOK_ID, bookId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.book_comment_activity;
    }

    @Override
    public void initView() {
        bookId = getString(BOOK_ID);
        // Without a user or its user info, the screen closes here before any view is bound or
        // listener set.
        if (UserSession.getInstance().getUser() == null || UserSession.getInstance().getUser().getUserInfoVo() == null) {
            finish();
            return;
        }
        // The session id is narrowed to int because the adapter, the report dialog and the comment
        // requests take an int user id.
        userId = (int) UserSession.getInstance().getUserInfoId();
        addShelfButton = findViewById(R.id.tv_right);
        coverView = findViewById(R.id.ivCover);
        bookNameView = findViewById(R.id.tvBookName);
        authorView = findViewById(R.id.tvAuthor);
        readTypeView = findViewById(R.id.tvReadType);
        userScoreView = findViewById(R.id.tvUserScore);
        readCountView = findViewById(R.id.tvReadCount);
        bookDescView = findViewById(R.id.tvBookDesc);
        scoreCountView = findViewById(R.id.tvScoreCount);
        ratingBar = findViewById(R.id.attitudeStar);
        scoreLayout = findViewById(R.id.llScore);
        commentList = findViewById(R.id.commentRlv);
        allCommentView = findViewById(R.id.tvAllBookComment);
        // Touching a star re-checks the session and refreshes userId. A non-guest gets a rating
        // dialog preset with the star count truncated to an int (3.5 becomes 3), while a guest is
        // routed to the login screen instead.
        ratingBar.setOnRatingChangeListener((ratingCount) -> {
            if (UserSession.getInstance().getUser() == null || UserSession.getInstance().getUser().getUserInfoVo() == null) {
                return;
            }
            userId = UserSession.getInstance().getUser().getUserInfoVo().getId();
            if (!UserSession.getInstance().isGuest()) {
                score = (int) ratingCount;

                new RatingDialogHolder.RatingDialog(BookCommentActivity.this)
                        .setScore(score)
                        .setListener(new ScoreConfirmListener(BookCommentActivity.this))
                        .show();
            } else {

                ARouter.getInstance().build("/model_login/Login").navigation(BookCommentActivity.this);
            }
        });
        adapter = new BookCommentAdapter(this);
        adapter.setUserId(userId);
        adapter.setType(2);
        // Likes are applied optimistically: the flag and count flip at once, then the request
        // follows, and revertLike undoes the change if the server rejects it or the call fails.
        // Example: thumbsUp 5 with zanFlag 0 becomes 6 with zanFlag 1.
        adapter.setOnChildClickListener(R.id.tvLike, (recyclerView, itemView, position) -> {
            BookCommentBean bean = adapter.getItem(position);
            int count = bean.getThumbsUp();
            if (bean.getZanFlag() == 0) {
                bean.setZanFlag(1);
                count++;
            } else {
                bean.setZanFlag(0);
                count--;
            }
            bean.setThumbsUp(count);
            adapter.notifyItemChanged(position);
            likeComment(bean.getId(), position);
        });

        // Tapping a comment opens the comment dialog as a level-2 reply whose parent is that
        // comment's id.
        adapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            // 回复
            int id = adapter.getItem(position).getId();
            showCommentDialog(id, 2, BookCommentActivity.this);
        });

        // Reports go through ReportDialog with type 2, the current user id and the tapped
        // comment's id.
        adapter.setOnChildClickListener(R.id.ivReport, (recyclerView, itemView, position) -> {
            // 举报
            new ReportDialog.Builder(BookCommentActivity.this)
                    .setReportType(2, userId, adapter.getItem(position).getId())
                    .show();
        });
        commentList.setAdapter(adapter);

        // Both views route their clicks into onClick below.
        setOnClickListener(addShelfButton, allCommentView);
    }

    @Override
    public void initData() {
        // initView finishes the screen when no user is logged in; nothing is loaded then.
        if (isFinishing()) {
            return;
        }
        // Details and comments load independently, and each callback touches the views only when
        // its response code is 0.
        loadBookDetails(bookId);
        loadComments();
    }

    @Override
    public void onClick(View view) {
        // The shelf button posts the add request; the all-comments view opens the full comment and
        // rating screen for this book.
        if (view == addShelfButton) {
            addToBookshelf();
        } else if (view == allCommentView) {
            ARouter.getInstance().build("/model_book_comment/comment_rating")
                    .withString("bookId", bookId)
                    .navigation(BookCommentActivity.this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always finishes with RESULT_OK and addedToShelf. That flag is true only after a
        // successful add in this visit, not when the details merely reported the book as already
        // shelved.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra(BOOK_SHELF_FLAG, addedToShelf);
            setResult(RESULT_OK, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Comments are fetched again on every resume, so new ones show up after returning from
        // other screens. Only the case where bookId is null and userId is 0 at the same time skips
        // the reload.
        if (bookId == null && userId == 0) {
            return;
        }
        loadComments();
    }

    // 加入书架
    private void addToBookshelf() {
        // String concatenation turns the int userId into text because BookSaveApi takes strings;
        // bookId is already a String.
        EasyHttp.post(this)
                .api(new BookSaveApi()
                        .setUserId("" + userId)
                        .setBookId("" + bookId))
                .request(new HttpCallback<HttpData<Void>>(this) {
                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onSucceed(HttpData<Void> response) {
                        // Only code 0 counts as success; it then hides the button and records
                        // addedToShelf for the back-press result. Failures go to HttpCallback's
                        // own onFail.
                        if (response.getCode() == 0) {
                            showMessage("加入书架成功");

                            addedToShelf = true;
                            addShelfButton.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onEnd(Call call) {
                    }
                });
    }

    // 获取书籍详情
    private void loadBookDetails(String bookId) {
        EasyHttp.post(this)
                .api(new BookDetailsApi()
                        .setBookId(bookId)
                        .setUserId("" + userId))
                .request(new OnHttpListener<HttpData<BookDetailsBean>>() {
                    @Override
                    public void onSucceed(HttpData<BookDetailsBean> response) {
                        // A non-zero code or missing data leaves every view unchanged.
                        if (response.getCode() == 0 && response.getData() != null) {
                            bookNameView.setText("" + response.getData().getBookName());
                            authorView.setText("" + response.getData().getAuthor());
                            readTypeView.setText("" + response.getData().getReadType());
                            bookDescView.setText("" + response.getData().getBookDesc());
                            // An empty score string is shown as 9.0.
                            userScoreView.setText(TextUtils.isEmpty(response.getData().getScore()) ? "9.0" : response.getData().getScore());
                            readCountView.setText("" + response.getData().getReadCount());
                            scoreCountView.setText(response.getData().getScoreCount() + "人点评");
                            Glide.with(BookCommentActivity.this.getContext())
                                    .load(response.getData().getCover())
                                    .transform(new RoundedCorners((int) BookCommentActivity.this.getResources().getDimension(R.dimen.dp_2)))
                                    .into(coverView);
                            // The shelf button stays visible only while the book is not yet on the
                            // shelf.
                            addShelfButton.setVisibility(response.getData().isBookshelfFlag() ? View.GONE : View.VISIBLE);
                            int scoreNum = response.getData().getUserScore();
                            // Only even scores map to stars, so 6 becomes 3 stars, while 0, odd
                            // values and anything above 10 leave userStar at 0.
                            userStar = 0;
                            // 将 10 分制评分换算为星级
                            switch (scoreNum) {
                                case 2:
                                    userStar = 1;
                                    break;
                                case 4:
                                    userStar = 2;
                                    break;
                                case 6:
                                    userStar = 3;
                                    break;
                                case 8:
                                    userStar = 4;
                                    break;
                                case 10:
                                    userStar = 5;
                                    break;
                            }
                            ratingBar.setStar(userStar);
                            // Once the server reports that the user has already rated, the bar
                            // stops accepting taps.
                            ratingBar.setmClickable(!response.getData().isScoreFlag());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                    }
                });
    }

    // 获取评论列表
    private void loadComments() {
        // Asks for page 1 with four items; the full list is reached through allCommentView.
        EasyHttp.post(this)
                .api(new BookRevuewsListApi()
                        .setUserId(userId)
                        .setBookId(bookId)
                        .setPage(1)
                        .setLimit(4))
                .request(new OnHttpListener<HttpData<List<BookCommentBean>>>() {
                    @Override
                    public void onSucceed(HttpData<List<BookCommentBean>> response) {
                        if (response.getCode() == 0) {
                            if (adapter != null) {
                                adapter.setData(response.getData());
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                    }
                });
    }

    // 评论
    private void postComment(int parentId, int level, String commentContent) {
        // level and parentId come from showCommentDialog, and a reply uses level 2 with the tapped
        // comment's id as its parent.
        EasyHttp.post(this)
                .api(new BookRevuewsCommentApi()
                        .setUserId(userId)
                        .setBookId(bookId)
                        .setCommentContent(commentContent)
                        .setLevel(level)
                        .setParentId(parentId))
                .request(new OnHttpListener<HttpData<List<BookCommentBean>>>() {
                    @Override
                    public void onSucceed(HttpData<List<BookCommentBean>> response) {
                        if (response.getCode() == 0) {
                            // On code 0 the visible comments are reloaded from the server so the
                            // new one appears.
                            loadComments();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    /**
     * dismissDialog always clears the field, so the null check passes every time. A fresh
     * CommentDialog is then built, and its listener captures this call's parentId, level and
     * context.
     */
    private void showCommentDialog(int parentId, int level, Context context) {
        dismissDialog();
        if (dialog == null) {
            dialog = new CommentDialog(context, com.zenvalor.read.R.style.dialog);
            dialog.setOnCommentListener(new CommentDialog.OnCommentListener() {

                @Override
                public void dismiss() {
                }

                @Override
                public void onComment(String content) {
                    // Submitting re-checks the session. Without user info nothing happens, a guest
                    // is sent to login, and anyone else posts the comment with the refreshed
                    // userId.
                    if (UserSession.getInstance().getUser() == null || UserSession.getInstance().getUser().getUserInfoVo() == null) {
                        return;
                    }
                    userId = UserSession.getInstance().getUserInfoVo().getId();
                    if (!UserSession.getInstance().isGuest()) {
                        postComment(parentId, level, content);
                    } else {

                        ARouter.getInstance().build("/model_login/Login").navigation(context);
                    }
                }
            });
        }
        showDialog();
    }

    // 详情评论点赞
    private void likeComment(int likeCount, int position) {
        // The first argument is sent as the comment id, and position is kept only so a rejected or
        // failed request can undo the optimistic change.
        EasyHttp.post(this)
                .api(new BookCommentSaveAPi()
                        .setUserId(userId)
                        .setCommentId(likeCount)
                        .setType(2))
                .request(new OnHttpListener<HttpData<List<BookCommentBean>>>() {
                    @Override
                    public void onSucceed(HttpData<List<BookCommentBean>> response) {
                        // Any non-zero code counts as a rejection and undoes the like toggle.
                        if (response.getCode() != 0) {
                            revertLike(position);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        revertLike(position);
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    private void revertLike(int position) {
        // The list may have been replaced by a reload while the request was running, so positions
        // outside the current list are ignored.
        if (adapter == null || position < 0 || position >= adapter.getItemCount()) {
            return;
        }
        BookCommentBean bean = adapter.getItem(position);
        // Flips the flag and count the opposite way from the click handler: a comment that went to
        // liked with 6 likes goes back to unliked with 5.
        if (bean.getZanFlag() == 0) {
            bean.setZanFlag(1);
            bean.setThumbsUp(bean.getThumbsUp() + 1);
        } else {
            bean.setZanFlag(0);
            bean.setThumbsUp(bean.getThumbsUp() - 1);
        }
        adapter.notifyItemChanged(position);
    }

    // 评分
    public void postScore(int score, String commentContent) {
        // On code 0 the bar is locked against further ratings, the details and comments are
        // reloaded to show the new score, and the full comment and rating screen opens.
        EasyHttp.post(this)
                .api(new BookScoreApi()
                        .setUserId("" + userId)
                        .setBookId("" + bookId)
                        .setScore(score)
                        .setCommentContent(commentContent))
                .request(new OnHttpListener<HttpData<Void>>() {
                    @Override
                    public void onSucceed(HttpData<Void> response) {
                        if (response.getCode() == 0) {
                            showMessage("评分成功");
                            ratingBar.setmClickable(false);
                            loadBookDetails(bookId);
                            loadComments();
                            ARouter.getInstance().build("/model_book_comment/comment_rating")
                                    .withString("bookId", bookId)
                                    .navigation(BookCommentActivity.this);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    /**
     * Its only shown caller is showCommentDialog, which has just built dialog, so dialog is
     * non-null here.
     */
    private void showDialog() {
        dialog.show();
    }

    /**
     * Dismisses the dialog if it is visible, cancels it and drops the reference, so the next
     * showCommentDialog starts from a new dialog.
     */
    private void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {

                dialog.dismiss();
            }
            dialog.cancel();
            dialog = null;
        }
    }

}
