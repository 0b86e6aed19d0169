/*
 * Renders one post: author header, emoji text, a three-column image grid, time, and like and
 * comment counts, and lets a signed-in user toggle the like. setDynamicInfo fills every child view
 * and then stores the bean in dynamicBean. toggleThumbsUp reads that field, so setDynamicInfo must
 * run before any like tap. A tap by a signed-out user routes to the login page instead of calling
 * the server. After a successful like request, the bean's star flag and count are flipped locally
 * and an event is posted for other listeners.
 */
package com.zenvalor.module.chat.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.zenvalor.lib.emoji.widget.EmojiTextview;
import com.zenvalor.lib.http.model.HttpData;
import com.zenvalor.lib.http.model.http.HttpApi;
import com.zenvalor.module.chat.R;
import com.zenvalor.module.chat.adapter.ChatMultiImageAdapter;
import com.zenvalor.module.chat.bean.DynamicBean;

import java.util.List;
import java.util.Locale;

import okhttp3.Call;

import com.alibaba.android.arouter.launcher.ARouter;
import callback.HttpCallback;

import app.user.UserSession;

import picture.PictureSelectorHelper;

import toast.ToastUtils;

import event.ChatEventSender;

import event.MessageEvent;

/**
 * 贴子
 */
public class DynamicView extends LinearLayout {
    public final HeadInfoView headInfoView;
    public final EmojiTextview contentView;
    public final RecyclerView imageList;
    public final TextView timeView;
    public final TextView commentButton;
    public final TextView likeButton;
    public final TextView commentCountView;
    /**
     * Post last bound by setDynamicInfo. The like request reads its id and star state, and the
     * response handler compares against it.
     */
    public DynamicBean dynamicBean;

    public DynamicView(Context context) {
        this(context, null);
    }

    public DynamicView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.chat_dynamic_layout, this);
        headInfoView = findViewById(R.id.v_head);
        contentView = findViewById(R.id.v_emoji_text);
        imageList = findViewById(R.id.rv_image);
        timeView = findViewById(R.id.tv_time);
        commentButton = findViewById(R.id.btn_comment);
        likeButton = findViewById(R.id.btn_like);
        commentCountView = findViewById(R.id.tv_comment);

        likeButton.setOnClickListener(v -> onLikeClicked(context, v));
    }

    /**
     * Signed-out users are sent to the login route; only a signed-in user reaches toggleThumbsUp.
     */
    private void onLikeClicked(Context context, View v) {
        if (UserSession.getInstance().isNoLogin()) {
            //跳转到登录页面
            ARouter.getInstance()
                    .build("/model_login/Login")
                    .navigation(context);
        } else {
            toggleThumbsUp();
        }
    }

    /**
     * Opens the picture preview at the tapped position over every URL in the adapter's data. The
     * view's context is cast to Activity, so the grid must be hosted in an Activity context.
     */
    public static void onImageClick(ChatMultiImageAdapter adapter, BaseQuickAdapter adp, View view, int position) {
        Activity activity = (Activity) view.getContext();
        PictureSelectorHelper.openPreview(
                activity,
                position,
                PictureSelectorHelper.toMediaList(adapter.getData())
        );
    }

    /**
     * 切换点赞状态
     */
    public final void toggleThumbsUp() {
        // The bean is captured now because a later setDynamicInfo may replace dynamicBean before
        // the response arrives. The update below must go to the post that was tapped.
        final DynamicBean bean = dynamicBean;
        // thumbsUpType is 2 when the post is already liked (isStar 1) and 1 otherwise, so the
        // request asks for the opposite of the current state.
        HttpApi
                .with(ApplicationLifecycle.getInstance())
                .api("chat/dynamic/dynamicThumbsUp")
                .param("id", dynamicBean.getId())
                .param(
                        "thumbsUpType",
                        dynamicBean.isStar() == 1 ? 2 : 1
                )
                .request(new HttpCallback<HttpData<Void>>() {
                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        if (data == null) return;

                        // On success the captured bean is flipped locally: a liked post with 7
                        // likes becomes unliked with 6, and an unliked one with 7 becomes liked
                        // with 8.
                        if (data.isSuccess()) {
                            int likeCount = bean.getStarNum();
                            if (bean.isStar() == 1) {
                                likeCount--;
                                bean.setStar(0);
                            } else {
                                likeCount++;
                                bean.setStar(1);
                            }
                            bean.setStarNum(likeCount);
                            // The button is redrawn only if this view still shows the same bean
                            // object. If the view was rebound to another post meanwhile, only the
                            // old bean's data changes.
                            if (bean == dynamicBean) {
                                likeButton.setSelected(bean.isStar() == 1);
                                likeButton.setText(likeCount > 0 ? ("" + likeCount) : getContext().getString(R.string.common_praise));
                            }
                            ChatEventSender.getDefault().post(MessageEvent.of(19));
                        } else {
                            // A reply the server marks as failed shows its message as a toast and
                            // leaves the bean untouched.
                            ToastUtils.show(data.getMessage());
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                        call.cancel();
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    /**
     * 设置贴子信息
     */
    public void setDynamicInfo(DynamicBean dynamic) {
        if (dynamic == null) return;
        headInfoView.setHeadInfo(dynamic.getUserInfo());
        String content = dynamic.getContent();
        if (TextUtils.isEmpty(content)) {
            contentView.setVisibility(GONE);
        } else {
            contentView.setVisibility(VISIBLE);
            contentView.setText(content);
        }
        List<String> imageUrls = dynamic.getImageUrls();
        if (imageUrls == null || imageUrls.isEmpty()) {
            imageList.setVisibility(GONE);
        } else {
            imageList.setVisibility(VISIBLE);
            // Each bind builds a new adapter and a three-column GridLayoutManager, so 5 URLs lay
            // out as a row of 3 and a row of 2. The click lambda captures this adapter, so the
            // preview uses its own data.
            ChatMultiImageAdapter adapter = new ChatMultiImageAdapter();
            adapter.setOnItemClickListener((adp, view, position) -> onImageClick(adapter, adp, view, position));
            imageList.setAdapter(adapter);
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
            imageList.setLayoutManager(layoutManager);
            adapter.setList(imageUrls);
        }
        timeView.setText(dynamic.getCreateTime());
        likeButton.setSelected(dynamic.isStar() == 1);
        int likeCount = dynamic.getStarNum();
        likeButton.setText(likeCount > 0 ? ("" + likeCount) : getContext().getString(R.string.common_praise));
        // The comment count follows the same rule as likes: a value above 0 shows the number,
        // otherwise the common_reply string is shown.
        commentButton.setText(dynamic.getCommentNum() > 0 ? ("" + dynamic.getCommentNum()) : getContext().getString(R.string.common_reply));
        commentCountView.setVisibility(VISIBLE);
        // The summary line stays visible: 4 comments give "全部评论 · 4", and zero gives "暂无评论".
        if (dynamic.getCommentNum() > 0) {
            commentCountView.setText(String.format(Locale.getDefault(), "全部评论 · %d", dynamic.getCommentNum()));
        } else {
            commentCountView.setText("暂无评论");
        }
        // Stored last, after all views are filled; toggleThumbsUp and its callback read this
        // field.
        this.dynamicBean = dynamic;
    }

    /**
     * 设置评论点击目标
     */
    public void setOnCommentClickListener(OnCommentClickListener commentClickListener) {
        if (commentButton != null) {
            this.commentButton.setOnClickListener(commentClickListener);
        }
    }

    /**
     * Subtype of View.OnClickListener that adds no methods; it only types the argument of
     * setOnCommentClickListener.
     */
    public interface OnCommentClickListener extends OnClickListener {

    }
}
