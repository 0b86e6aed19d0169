/*
 * Shows a bottom-sheet gift picker for a voice room and sends the chosen gift to a receiver
 * through the server. The Builder inflates the layout and reads the user's coupon balance from the
 * session. Each show() clears the selection, rereads the balance and fetches the gift list.
 * Tapping a gift selects or clears it, and the give button's label depends on whether the balance
 * covers the gift's coin cost. Giving either opens the membership page when funds are short or
 * posts a reward request; on success the listener gets the gift and the new balance is written
 * back to the session. setData supplies the receiver and chat ids that the request sends.
 */
package com.tencent.liteav.trtcvoiceroom.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.shape.view.ShapeButton;
import com.zenvalor.base.widget.view.RoundTextView;
import com.zenvalor.lib.base.BaseAdapter;
import com.zenvalor.lib.base.BaseDialog;
import com.zenvalor.lib.http.model.HttpData;
import com.zenvalor.lib.http.model.http.HttpApi;
import com.tencent.liteav.basic.ImageLoader;
import com.tencent.liteav.trtcvoiceroom.R;
import com.tencent.liteav.trtcvoiceroom.ui.adapter.RoomGiftAdapter;
import com.tencent.liteav.trtcvoiceroom.ui.bean.GiftBean;
import com.tencent.liteav.trtcvoiceroom.ui.bean.GiftSendBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import okhttp3.Call;

import com.alibaba.android.arouter.launcher.ARouter;
import callback.HttpCallback;

import app.user.UserSession;

import app.api.ApiEndpoints;

import util.ScreenUtils;

import anim.AnimStyles;

import toast.ToastUtils;

public class LiveGiftDialog implements BaseAdapter.OnItemClickListener {

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {

    }

    /**
     * Holds the dialog's views plus the state shared by the click handlers and the two network
     * calls: the selected gift, the cached balance and the last send time.
     */
    public static final class Builder extends BaseDialog.Builder<Builder> {

        private OnGiftListener mListener;

        /**
         * Receiver id and chat id come only from setData and are sent unchanged as receiverId and
         * chatId in the reward request.
         */
        private String userId;
        private int chatId;
        /**
         * Cached coupon balance, compared against the selected gift's coin cost; it is refreshed
         * on every show() and after each successful reward.
         */
        private int coupons;
        private final RecyclerView mRecyclerView;
        private CircleImageView headImg;
        private TextView couponsTv;
        private TextView ruleTv;
        private RoundTextView giveTv;
        private ShapeButton mReceiverName;

        private RoomGiftAdapter mAdapter;
        /**
         * Currently selected gift, or null when nothing is selected; both the give button label
         * and sendGift read it.
         */
        private GiftBean bean;

        /**
         * Time of the last accepted send, used by sendGift to drop taps that come less than 200 ms
         * apart.
         */
        private long sendTime;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.trtcvoiceroom_reward_gift_dialog);
            // The context must be an AppCompatActivity, or this cast throws; the first entry of
            // the screen size becomes the dialog width.
            setWidth(ScreenUtils.getScreenSize((AppCompatActivity) getContext())[0]);
            setAnimStyle(AnimStyles.BOTTOM);
            setGravity(Gravity.BOTTOM);
            setCanceledOnTouchOutside(true);
            setBackgroundDimEnabled(false);

            mRecyclerView = findViewById(R.id.gift_rlv);
            headImg = findViewById(R.id.gift_head);
            ruleTv = findViewById(R.id.rule_tv);
            giveTv = findViewById(R.id.reward_give);
            couponsTv = findViewById(R.id.reward_coupons);
            mReceiverName = findViewById(R.id.receiver_name);

            // Assumes the session already holds user info; the balance label shows this value
            // until show() or a successful send replaces it.
            coupons = UserSession.getInstance().getUserInfo().getUserInfoVo().getCoupons();
            couponsTv.setText("余额： " + coupons + "书券");

            mAdapter = new RoomGiftAdapter();
            mAdapter.addChildClickViewIds(R.id.task_sbt);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener((adapter, view, position) -> {
                // Tapping the selected gift again clears the selection
                if (position == mAdapter.getSelectPos()) {
                    mAdapter.setSelectPos(-1);
                    bean = null;
                } else {
                    mAdapter.setSelectPos(position);
                    bean  =mAdapter.getItem(position);
                }
                // Label logic example: with a balance of 50 and a gift costing 100, the button
                // reads as a top-up prompt; with a cost of 30 or no selection it reads as the
                // plain give label.
                if(bean == null){
                    giveTv.setText("赠送");
                }else{
                    if(coupons < bean.getCoin()){
                        giveTv.setText("余额不足请充值");
                    }else{
                        giveTv.setText("赠送");
                    }
                }
            });

            ruleTv.setOnClickListener(v -> ARouter.getInstance().build("/model_web_comment/common_web")
                    .withString("url", ApiEndpoints.URL_CIRCLE_RULES)
                    .navigation(getContext()));

            // Three outcomes: no selection shows a toast, a balance below the cost opens the
            // membership page and closes the dialog, otherwise the gift is sent.
            giveTv.setOnClickListener(v -> {
                if(bean == null){
                    ToastUtils.show("请先选择礼物在赠送");
                    return;
                }
                // The balance is checked again here because it may have changed since the label
                // was set.
                if(coupons < bean.getCoin()){
                    ARouter.getInstance().build("/mine/page_mine_vip")
                            .withTransition(R.anim.bs_right_in_activity,R.anim.bs_right_out_activity)
                            .withString("referer_pageName","聊天室").navigation(getContext());
                    dismiss();
                }else{
                    sendGift();
                }
            });
        }

        /**
         * Replaces the adapter's list only when the server returns code 0 with non-null data; a
         * failure or any other code leaves the previous list in place without a message.
         */
        private void getGifData(){
            HttpApi.with(ApplicationLifecycle.getInstance()).api("chat/gift/queryGiftList")
                    .param("userId", UserSession.getInstance().getUserInfoId())
                    .request(new HttpCallback<HttpData<List<GiftBean>>>(){
                        @Override
                        public void onEnd(Call call) {
                            call.cancel();

                        }

                        @Override
                        public void onSucceed(HttpData<List<GiftBean>> result) {
                            if (result.getCode() == 0) {
                                if(result.getData() != null && mAdapter != null)
                                mAdapter.setList(result.getData());
                            }
                        }

                        @Override
                        public void onFail(Exception e) {
                        }
                    });
        }

        private void sendGift(){
            // Ignore repeated taps within 200 ms
            if(System.currentTimeMillis() - sendTime < 200)
                return;
            sendTime = System.currentTimeMillis();
            // The listener is told only after the server accepts the gift. The receive time is
            // stamped on the bean only when a listener exists.
            final GiftBean gift = bean;
            final long time = sendTime;
            HttpApi.with(ApplicationLifecycle.getInstance()).api("chat/gift/reward")
                    .param("rewarderId", UserSession.getInstance().getUserInfoId())
                    .param("receiverId", userId)
                    .param("giftId", bean.getId())
                    .param("giftName", bean.getName())
                    .param("coupon", bean.getCoin())
                    .param("chatId", chatId)
                    .request(new HttpCallback<HttpData<GiftSendBean>>(){
                        @Override
                        public void onEnd(Call call) {
                            call.cancel();

                        }

                        @Override
                        public void onSucceed(HttpData<GiftSendBean> result) {
                            if (result.getCode() == 0) {
                                if(mListener != null){
                                    gift.setReceiverTime(time);
                                    mListener.onGive(getDialog(), gift);
                                }
                                // If the response has no data, coupons keeps its old value, and
                                // that value is still written to the session and the label below.
                                if(result.getData() != null)
                                    coupons = result.getData().getUserCoupons();
                                UserSession.getInstance().getUserInfo().getUserInfoVo().setCoupons(coupons);
                                couponsTv.setText("余额： " + coupons + "书券");
                            }else{
                                ToastUtils.show(result.getMessage());
                            }
                        }

                        @Override
                        public void onFail(Exception e) {
                            ToastUtils.show(e.getMessage());
                        }
                    });
        }

        /**
         * Sets the receiver for later sends and shows their name and avatar, with a default head
         * drawable for the image.
         */
        public Builder setData(String headImgUrl, String userId, int chatId, String receiverName) {
            this.userId = userId;
            this.chatId = chatId;
            mReceiverName.setText(receiverName);
            ImageLoader.loadImage(getContext(), headImg, headImgUrl, R.drawable.trtcvoiceroom_ic_head);
            return this;
        }

        public Builder setOnGiftListener(OnGiftListener listener) {
            this.mListener = listener;
            return this;
        }

        public interface OnGiftListener {

            void onGive(BaseDialog dialog, GiftBean bean);
        }

        @Override
        public BaseDialog show() {
            BaseDialog dialog = super.show();
            if (mAdapter != null)
                mAdapter.setSelectPos(-1);
            bean = null;
            giveTv.setText("赠送");
            coupons = UserSession.getInstance().getUserInfo().getUserInfoVo().getCoupons();
            couponsTv.setText("余额： " + coupons + "书券");
            getGifData();
            return dialog;
        }
    }
}
