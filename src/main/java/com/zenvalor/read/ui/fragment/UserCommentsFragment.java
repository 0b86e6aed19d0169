/*
 * Shows one user's interaction comments as a paged list of 20 rows per request, loaded from
 * "talk/commentsList" and filtered by the interaction type and viewed user id passed through
 * newInstance. initView binds the views, adapter and listeners, and initData then registers on the
 * event bus and loads page 1. Load-more increments the shared page counter, and onEnd decides from
 * the row count whether another page may exist. Taps on child views open share dialogs, toggle
 * likes, open a delete or report menu, or open book details. Event-bus messages of types 47 and 9
 * reset the list to page 1.
 */
package com.zenvalor.read.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenvalor.lib.base.BaseDialog;
import com.zenvalor.lib.base.app.AppFragment;
import com.zenvalor.lib.base.dialogs.ShareForm;
import com.zenvalor.lib.http.model.HttpData;
import com.zenvalor.lib.http.model.http.HttpApi;
import com.zenvalor.read.R;
import com.zenvalor.base.widget.StatusLayout;
import app.ui.status.StatusView;
import com.zenvalor.read.bean.InteractionCommentBean;
import com.zenvalor.read.ui.activity.InteractiveCommentsActivity;
import com.zenvalor.read.ui.adapter.UserCommentsAdapter;
import com.zenvalor.read.ui.dialog.CommonDeleteManageDialog;

import com.zenvalor.read.bean.BookCommentBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import callback.HttpCallback;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.user.UserSession;

import callback.HttpCallbackAdapter;

import util.ReaderNavigator;
import util.RefreshHelper;

import anim.AnimStyles;
import share.ShareListener;

import dialog.ShareDialog;
import dialog.StatusHelper;

import comment.CommentRequestUtil;

import toast.ToastUtils;

import event.ChatEventSender;

import event.EventMessage;
import event.MessageEvent;

/**
 * 用户评论列表
 */
public final class UserCommentsFragment extends AppFragment<InteractiveCommentsActivity>
        implements OnItemClickListener, StatusView {
    /**
     * Bundle key for the interaction type, which is sent to the server and also selects the page
     * name and share type.
     */
    public static String interactionTypeKey = "interactionType";
    /**
     * Bundle key for the id of the user whose comments are listed.
     */
    public static final String userIdKey = "userId";

    /**
     * Packs both values into the fragment arguments, which initView reads back through the same
     * keys.
     */
    public static UserCommentsFragment newInstance(int interactionType, int viewsUserId) {
        Bundle bundle = new Bundle();
        bundle.putInt(interactionTypeKey, interactionType);
        bundle.putInt(userIdKey, viewsUserId);
        UserCommentsFragment userCommentsFragment = new UserCommentsFragment();
        userCommentsFragment.setArguments(bundle);
        return userCommentsFragment;
    }

    /**
     * One-based page number shared by every request. loadNextPage increments it, the bus events
     * reset it to 1, and onFail steps it back after a failed later page.
     */
    public int page = 1;
    public RecyclerView commentRecycler;
    public SmartRefreshLayout refreshLayout;
    public StatusLayout statusLayout;

    public int interactionType;

    /**
     * Sent as viewsUserId, and compared with the session user in showMoreMenu to choose between
     * delete and report.
     */
    public int viewsUserId;
    public UserCommentsAdapter commentAdapter;
    /**
     * Sent as limit and used in onEnd to judge whether the last page was full.
     */
    public final int pageSize = 20;
    /**
     * Hidden when added, and shown by onEnd once no further page is expected.
     */
    public View footerView;

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_comments_fragment;
    }

    @Override
    public void initData() {
        if (!ChatEventSender.getInstance().isRegistered(this)) {
            ChatEventSender.getInstance().register(this);
        }

        showLoading();
        // getComment uses the recycler, refresh layout and adapter, so initView must have assigned
        // them before any response arrives.
        getComment();
    }

    @Override
    public void initView() {
        // Arguments are read here, so newInstance must have supplied both keys.
        interactionType = getInt(interactionTypeKey);
        viewsUserId = getInt(userIdKey);
        commentRecycler = findViewById(R.id.commentRlv);
        refreshLayout = findViewById(R.id.refreshLayout);
        statusLayout = findViewById(R.id.hl_status_hint);
        commentAdapter = new UserCommentsAdapter();
        commentRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        commentAdapter.setOnItemClickListener(this);
        commentRecycler.setAdapter(commentAdapter);
        // The refresh layout passed in is not used; the next request picks up the incremented page
        // field.
        refreshLayout.setOnLoadMoreListener(layout -> loadNextPage(layout));
        // Only these registered ids reach onChildClick; taps elsewhere on a row go to onItemClick.
        commentAdapter.addChildClickViewIds(
                R.id.userHead,
                R.id.commentMore, R.id.tvShare, R.id.tvShareTopicGroup, R.id.tvLike, R.id.chapterInfo, R.id.rlBookInfo);
        commentAdapter.setOnItemChildClickListener(((adapter, view, position) -> onChildClick(adapter, view, position)));
        // addFooterView needs both an attached activity and the adapter created above.
        addFooterView();
    }

    @Override
    public void onDestroy() {
        ChatEventSender.getInstance().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        int type = event.type;
        // This reloads from page 1, so the list is cleared first.
        if (type == 47) {
            page = 1;
            getComment();
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        ARouter.getInstance().build("/comment_/page_user_comment").withInt("type", commentAdapter.getItem(position).getReviewType()).withInt("ID", commentAdapter.getItem(position).getTopicOrCommentsId()).withLong("userId", commentAdapter.getItem(position).getUserId()).navigation(getAttachActivity());
    }


    @Override
    public String pageName() {
        String title;
        switch (interactionType) {
            case 1:
                title = getString(R.string.p_name_hdpl_gc);
                break;
            case 2:
                title = getString(R.string.p_name_hdpl_sp);
                break;
            case 3:
                title = getString(R.string.p_name_hdpl_zp);
                break;
            case 4:
                title = getString(R.string.p_name_hdpl_dp);
                break;
            default:
                title = getString(R.string.p_name_hdpl_all);
                break;
        }
        return title;
    }

    private void onChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Guards against taps arriving before initView has created the adapter.
        if (commentAdapter == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.commentMore:
                showMoreMenu(position);
                break;
            // The share type is derived from the interaction type: 2 stays 2, 3 becomes 4, and
            // anything else, such as 1 or 4, becomes 5. The row's id is shared as a string.
            case R.id.tvShare:
                new ShareDialog.Builder(getActivity())
                        .setShareForms(ShareForm.WX, ShareForm.WX_PYQ, ShareForm.QQ, ShareForm.COPY_LINK)
                        .setShareSource(16)
                        .setShareId(commentAdapter.getItem(position).getTopicOrCommentsId() + "")
                        .setShareType(interactionType == 2 ? 2 :
                                interactionType == 3 ? 4 :
                                        5)
                        .setListener(new ShareListener() {
                            @Override
                            public void onCancel(@NonNull ShareForm shareForm) {
                                ToastUtils.show(getString(R.string.str_share_cancel));
                            }

                            @Override
                            public void onSucceed(@NonNull ShareForm shareForm) {
                                ToastUtils.show(getString(R.string.str_share_success));
                                // Success also posts an event of type 17 on the same bus.
                                ChatEventSender.getInstance().post(EventMessage.of(17, true));
                            }
                        })
                        .show();
                break;
            // Topic-group rows use their own button and a fixed share type of 9; the rest of the
            // dialog matches the tvShare case.
            case R.id.tvShareTopicGroup:
                new ShareDialog.Builder(getActivity())
                        .setShareForms(ShareForm.WX, ShareForm.WX_PYQ, ShareForm.QQ, ShareForm.COPY_LINK)
                        .setShareSource(16)
                        .setShareId(commentAdapter.getItem(position).getTopicOrCommentsId() + "")
                        .setShareType(9)
                        .setListener(new ShareListener() {
                            @Override
                            public void onCancel(@NonNull ShareForm shareForm) {
                                ToastUtils.show(getString(R.string.str_share_cancel));
                            }

                            @Override
                            public void onSucceed(@NonNull ShareForm shareForm) {
                                ToastUtils.show(getString(R.string.str_share_success));
                                ChatEventSender.getInstance().post(EventMessage.of(17, true));
                            }
                        })
                        .show();
                break;
            case R.id.tvLike:
                toggleLike(position);
                break;
            case R.id.chapterInfo:
            // Both the chapter line and the book block open the book detail screen with the row's
            // book id; a null row is skipped.
            case R.id.rlBookInfo:
                if (commentAdapter.getItem(position) != null) {
                    commentAdapter.getItem(position);
                    InteractionCommentBean.InteractionVOSDTO.BookSlimVoDTO v = commentAdapter.getItem(position).getBookSlimVo();
                    ReaderNavigator.openBookDetail(getActivity(), String.valueOf(v.getBookId()), "用户评论列表页", "");
                }
                break;
        }
    }


    /**
     * Only advances the page; getComment reads it, and onFail undoes the step if the request
     * fails.
     */
    private void loadNextPage(RefreshLayout layout) {
        page += 1;
        getComment();
    }

    /**
     * Posts the like toggle to the server, then flips the local row. commentHistoryType is 2 for
     * review type 2 and 1 for every other type.
     */
    public final void toggleLike(final int position) {
        InteractionCommentBean.InteractionVOSDTO item = commentAdapter.getData().get(position);
        int type = item.getReviewType();
        HttpApi.with(this)
                .api("book/userCommentHistory/save")
                .param("userId", UserSession.getInstance().getUserInfoId())
                .param("commentId", item.getTopicOrCommentsId())
                .param("commentHistoryType", type == 2 ? 2 : 1)
                .request(new HttpCallbackAdapter<HttpData<List<BookCommentBean>>>() {
                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onSucceed(HttpData<List<BookCommentBean>> response) {
                        // The row changes only when the server answers code 0, so a rejected
                        // toggle leaves the display as it was.
                        if (response.getCode() == 0) {
                            int praiseCount = item.getGiveALikeCount();
                            // For example, a row liked with count 5 becomes unliked with count 4,
                            // and an unliked row with 5 becomes liked with 6.
                            if (item.getIsThumbUp() == 1) {
                                item.setIsThumbUp(0);
                                praiseCount--;
                            } else {
                                item.setIsThumbUp(1);
                                praiseCount++;
                            }
                            item.setGiveALikeCount(praiseCount);
                            // Only this row is redrawn. The position was captured at tap time, so
                            // it assumes the list did not shift during the request.
                            commentAdapter.notifyItemChanged(position);
                        }
                    }
                });
    }


    public final void addFooterView() {
        // Returns without a footer when the fragment has no attached activity; onEnd then reads
        // getFooterLayout.
        if (getAttachActivity() == null) {
            return;
        }
        // Inflated with no parent because the adapter places it in its own footer layout.
        footerView = LayoutInflater.from(getAttachActivity()).inflate(R.layout.bs_page_footer, null);
        if (commentAdapter != null) {
            commentAdapter.addFooterView(footerView);
            commentAdapter.getFooterLayout().setVisibility(View.GONE);
        }
    }

    /**
     * Requests the current page and merges the answer into the adapter: page 1 replaces the rows
     * and later pages append.
     */
    public final void getComment() {
        HttpApi.with(this)
                .api("talk/commentsList")
                .param("userId", UserSession.getInstance().getUserInfoId())
                .param("viewsUserId", viewsUserId)
                .param("interactionType", interactionType)
                .param("page", page)
                .param("limit", pageSize)
                .request(new HttpCallback<HttpData<InteractionCommentBean>>() {
                    @Override
                    public void onSucceed(HttpData<InteractionCommentBean> result) {
                        // A null result shows the empty view without touching the rows already
                        // present.
                        if (result == null) {
                            showEmpty();
                            return;
                        }
                        if (result.getCode() == 0) {
                            // Clearing happens only on a successful code 0 reply, so a failed
                            // reload of page 1 keeps the old rows on screen.
                            if (page == 1) {
                                commentRecycler.scrollToPosition(0);
                                commentAdapter.getData().clear();
                                commentAdapter.notifyDataSetChanged();
                            }
                            // If the data or its interaction list is null, nothing is added, even
                            // when topic groups are present.
                            if (result.getData() == null || result.getData().getInteractionVOS() == null || commentAdapter == null) {
                                //do nothing
                            } else {

                                List<InteractionCommentBean.InteractionVOSDTO> dataList = new ArrayList<>();

                                // 话题组转换为评论条目，插入列表头部
                                List<InteractionCommentBean.TalkItemGroupVOSBean> talkItemGroupVOSBeans = result.getData().getTalkItemGroupVOS();
                                // A null group list simply skips this step. A null group inside
                                // the list, however, returns from onSucceed at once, so nothing
                                // from this page is added and the content or empty switch below is
                                // skipped.
                                if (talkItemGroupVOSBeans != null) {
                                    for (int i = 0; i < talkItemGroupVOSBeans.size(); i++) {
                                        InteractionCommentBean.TalkItemGroupVOSBean bean = talkItemGroupVOSBeans.get(i);
                                        if (bean == null) {
                                            return;
                                        }
                                        // Each group becomes a comment row marked with topicType
                                        // 1. Its read count fills the like-count field and its
                                        // item count fills the reply count.
                                        InteractionCommentBean.InteractionVOSDTO vosdto = new InteractionCommentBean.InteractionVOSDTO();
                                        {
                                            vosdto.setReviewType(bean.getReviewType());
                                            vosdto.setTopicOrCommentsId(bean.getId());
                                            vosdto.setTopicType(1);
                                            vosdto.setTopicOrCommentsContent(bean.getGroupTitle());
                                            vosdto.setUserId(bean.getUserId());
                                            vosdto.setHardUrl(bean.getHead());
                                            vosdto.setNickName(bean.getUserName());
                                            vosdto.setIsVip(bean.getIsVip());
                                            vosdto.setPublishTime(bean.getCreateTime());
                                            vosdto.setReplyCount(bean.getTalkItemCount());
                                            vosdto.setGiveALikeCount(bean.getReadCount());
                                            vosdto.setLevel(bean.getGrowthLevel());
                                            vosdto.setMedalUrl(bean.getMedalUrl());
                                        }

                                        // Inserting each group at index 0 reverses their order:
                                        // groups A, B, C arrive as C, B, A, and they all come
                                        // before this page's interaction rows.
                                        dataList.add(0, vosdto);
                                    }
                                }
                                dataList.addAll(result.getData().getInteractionVOS());

                                // addData appends, so on later pages these groups come after the
                                // rows already loaded rather than at the top of the list.
                                commentAdapter.addData(dataList);
                            }
                        }
                        // The footer counts as an adapter item, so content is shown only if at
                        // least one data row exists beyond it. A non-zero code also ends here
                        // without changing the rows.
                        if (commentAdapter != null && commentAdapter.getItemCount() > commentAdapter.getFooterLayoutCount()) {
                            showContent();
                        } else {
                            showEmpty();
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                        // 结束刷新状态
                        {
                            RefreshHelper.finishRefresh(refreshLayout);
                        }
                        // 是否存在更多数据
                        if (commentAdapter.getItemCount() - commentAdapter.getFooterLayoutCount() >= page * pageSize) {
                            refreshLayout.setEnableLoadMore(true);
                        } else {
                            refreshLayout.setEnableLoadMore(false);
                            commentAdapter.getFooterLayout().setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Stepping back lets the next load-more retry the same page; page 1 is
                        // never lowered below 1.
                        if (page > 1) {
                            page -= 1;
                        }
                        if (commentAdapter != null) {
                            // The error view is used only when the adapter holds no rows; rows
                            // already loaded stay visible after a failed page load.
                            if (commentAdapter.getData().isEmpty()) {
                                // 显示重新加载按钮
                                showError(null);
                            }
                        }
                    }
                });
    }

    public void deleteComment(InteractionCommentBean.InteractionVOSDTO review) {
        // Used for review type 2. Its success handling matches deleteReviewRemote; only the
        // request made through CommentRequestUtil differs.
        CommentRequestUtil.deleteComment(this, review.getTopicOrCommentsId(), new HttpCallbackAdapter<HttpData<Void>>() {
            @Override
            public void onFail(Exception e) {
                ToastUtils.show(e.getMessage());
            }

            @Override
            public void onSucceed(HttpData<Void> response) {
                // Only code 0 removes the row, and it removes this exact object from the adapter.
                // The row count is then checked to show the empty state.
                if (response.getCode() == 0) {
                    commentAdapter.remove(review);
                    commentAdapter.notifyDataSetChanged();
                    if (commentAdapter.getData().isEmpty()) {
                        showEmpty();
                    }
                }
            }
        });
    }

    /**
     * Used for review types 3 and 4 through deleteReview, and handled on success the same way as
     * deleteComment.
     */
    public void deleteReviewRemote(InteractionCommentBean.InteractionVOSDTO review) {
        CommentRequestUtil.deleteReview(this, review.getTopicOrCommentsId(), new HttpCallbackAdapter<HttpData<Void>>() {
            @Override
            public void onFail(Exception e) {
                ToastUtils.show(e.getMessage());
            }

            @Override
            public void onSucceed(HttpData<Void> response) {
                if (response.getCode() == 0) {
                    commentAdapter.remove(review);
                    commentAdapter.notifyDataSetChanged();
                    if (commentAdapter.getData().isEmpty()) {
                        showEmpty();
                    }
                }
            }
        });
    }

    /**
     * 显示评论的更多操作菜单
     *
     * @param position 点击的角标
     */
    public void showMoreMenu(final int position) {
        // The row is captured before the dialog opens, so the later choice acts on this object
        // rather than on a position that may have shifted.
        final InteractionCommentBean.InteractionVOSDTO review = commentAdapter.getData().get(position);
        new CommonDeleteManageDialog.Builder(getContext())
                .setOption(viewsUserId == UserSession.getInstance().getUserInfoId() ? getActivity().getString(R.string.common_delete) : getActivity().getString(R.string.common_report))
                .setListener(new CommonDeleteManageDialog.OnSelectListener<String>() {
                    @Override
                    public void onSelected(@Nullable BaseDialog dialog, int position, String item) {

                        dialog.dismiss();
                        int commentsType = review.getReviewType();
                        // The choice is matched by its display text, so it must be the same string
                        // resource that setOption used.
                        if (item.equals(getActivity().getString(R.string.common_delete))) {
                            // 删除评论
                            switch (commentsType) {
                                case 2:
                                    deleteComment(review);
                                    break;
                                case 3:
                                case 4:
                                    deleteReviewRemote(review);
                                    break;
                            }
                        } else {
                            //默认
                            int shareFormType = 2;

                            // 举报评论
                            switch (commentsType) {
                                case 2:
                                    shareFormType = 2;
                                    break;
                                case 3:
                                    shareFormType = 3;
                                    break;
                                case 4:
                                    shareFormType = 4;
                                    break;
                            }
                            // The report dialog receives the mapped type, the reporting user's id
                            // and the row's topic or comment id.
                            new StatusHelper.Builder(getAttachActivity()).setReportInfo(shareFormType, UserSession.getInstance().getUserInfoId(), review.getTopicOrCommentsId()).show();
                        }
                    }

                    @Override
                    public void onCancel(@androidx.annotation.Nullable BaseDialog dialog) {

                    }
                }).setGravity(Gravity.BOTTOM).setAnimStyle(AnimStyles.BOTTOM).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage event) {
        int type = event.type;
        switch (type) {
            // Type 9 reloads the same way, also from page 1.
            case 9:
                page = 1;
                getComment();
                break;
        }

    }
}
