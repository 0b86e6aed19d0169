/*
 * Lets the user trade coupons for voice-room mic chances, showing a banner carousel, a package
 * list, the current coupon balance and the current mic-chance and key counts. initView binds the
 * views and adapters, and initData installs the banner tap handler, shows the cached balance and
 * starts three independent requests. A package tap stores its cost and mic count and relabels the
 * submit button. A submit tap checks the selection, then login, then the balance, and calls
 * exchangeTimes. After a successful exchange, or a type-14 event, upStatus re-reads the balance
 * from UserSession and refetches the counts.
 */
package com.tencent.liteav.trtcvoiceroom.ui.room;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.shape.view.ShapeButton;
import com.zenvalor.base.info.BannerBean;
import com.zenvalor.base.widget.layout.PageActionBar;
import com.zenvalor.base.widget.view.RoundTextView;
import com.zenvalor.lib.base.app.AppActivity;
import com.zenvalor.lib.http.model.HttpData;
import com.zenvalor.lib.http.model.http.HttpApi;
import com.tencent.liteav.trtcvoiceroom.R;
import com.tencent.liteav.trtcvoiceroom.ui.adapter.RoomMoreChancesAdapter;
import com.tencent.liteav.trtcvoiceroom.ui.bean.ChancesBean;
import com.tencent.liteav.trtcvoiceroom.ui.bean.KeyNumBean;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.CircleIndicator;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.bumptech.glide.request.RequestOptions;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import com.hjq.http.listener.OnHttpListener;

import app.user.UserSession;

import app.api.ApiEndpoints;

import callback.HttpCallback;

import api.UserApi;

import util.ReaderNavigator;
import util.ScreenUtils;
import util.StringUtils;

import toast.ToastUtils;

import event.MessageEvent;

/**
 *    desc   : 更多机会
 */
@Route(path = "/room_/page_more_chances", extras = 43536)
public final class MoreChancesActivity extends AppActivity implements OnItemClickListener {

    private PageActionBar pageActionbar;
    private TextView mRightClean;

    private ShapeButton mMoreKey;
    private TextView mKey, mChances, mCoupons;
    private RecyclerView mRecycler;
    private RoundTextView mSubmitBt;
    private Banner mBanner;
    private RoomMoreChancesAdapter mAdapter;
    private MoreChanceBannerAdapter mBannerAdapter;

    /**
     * Cost and mic count of the chosen package. Both start at 0, which onClick treats as "nothing
     * chosen".
     */
    private int selectCoupons, selectVoiceTime;
    /**
     * Cached coupon balance. It is read from UserSession in initData and upStatus, not from the
     * exchange response.
     */
    private int coupons;

    /**
     * Loads the packages stored under config type "mic_coupon". The list is replaced only when
     * code is 0 and data is non-null; otherwise the previous list stays on screen.
     */
    private void getMoreChance() {
        HttpApi.post(this)
            .api("sysConfig/getSysConfigList")
            .param("configType", "mic_coupon")
            .request(new HttpCallback<HttpData<List<ChancesBean>>>() {
                @Override
                public void onSucceed(HttpData<List<ChancesBean>> result) {
                    if (result.code() == 0 && result.data() != null) {
                        mAdapter.setList(result.data());
                    }
                }
            });
    }

    /**
     * The banner is shown only when the request succeeds, code is 0 and at least one item came
     * back. A failure, a non-zero code, a null list or an empty list all hide it.
     */
    private void getBanner() {
        HttpApi.post(this)
            .api("book/banner/queryBookBannerList")
            .param("positionType", 11)
            .request(new OnHttpListener<HttpData<List<BannerBean>>>() {
                @Override
                public void onFail(Exception e) {
                    mBanner.setVisibility(View.GONE);
                }

                @Override
                public void onSucceed(HttpData<List<BannerBean>> data) {
                    if (data != null && data.code() == 0) {
                        // 如果大于0就显示
                        if (data.data() != null && data.data().size() != 0) {
                            mBanner.setVisibility(View.VISIBLE);
                            mBanner.setDatas(data.data());
                        } else {
                            mBanner.setVisibility(View.GONE);
                        }
                    } else {
                        mBanner.setVisibility(View.GONE);
                    }
                }
            });
    }

    /**
     * Fills the mic-chance and key labels for the current user. A failure or a non-zero code
     * leaves both labels with their previous text.
     */
    private void getTimes() {
        HttpApi.post(this)
            .api("chat/wheat/weatValue")
            .param("userId", UserSession.getInstance().getUserInfoId())
            .request(new OnHttpListener<HttpData<KeyNumBean>>() {
                @Override
                public void onSucceed(HttpData<KeyNumBean> result) {
                    if (result.code() == 0 && result.data() != null) {
                        mChances.setText("普通连麦机会：" + result.data().getMicNum());
                        mKey.setText("万能钥匙：" + result.data().getKeyNum());
                    }
                }

                @Override
                public void onFail(Exception e) {

                }
            });
    }

    /**
     * 兑换时间
     */
    private void exchangeTimes() {
        // Sends the selected package. On code 0 the user info is refreshed first so that
        // UserSession holds the new balance, and only then does upStatus read it; calling upStatus
        // directly would show the old balance. The server message is toasted whatever the code.
        HttpApi.post(this)
            .api("trans/exchageMicNum")
            .param("userId", UserSession.getInstance().getUserInfoId())
            .param("coupon", selectCoupons)
            .param("micNum", selectVoiceTime)
            .request(new HttpCallback<HttpData<Void>>() {
                @Override
                public void onSucceed(HttpData<Void> result) {
                    if (result.code() == 0) {
                        UserApi.refreshUserInfo(data -> {
                            if (data.code() == 0) {
                                upStatus();
                            }
                        });
                    }
                    ToastUtils.show(result.msg());
                }
            });
    }

    /**
     * Re-reads the balance from UserSession, relabels the button against the current selection and
     * refetches the counts. For example, with a balance of 50 and a selected package costing 80,
     * the button reads "余额不足，请充值".
     */
    private void upStatus() {
        coupons = UserSession.getInstance().getUserInfo().getUserInfoVo().getCoupons();
        mCoupons.setText("余额： " + coupons + "书券");
        if (coupons < selectCoupons) {
            mSubmitBt.setText("余额不足，请充值");
        } else {
            mSubmitBt.setText("立即兑换");
        }
        getTimes();
    }

    @Override
    public int getLayoutId() {
        return R.layout.trtcvoiceroom_more_chances;
    }

    @Override
    public void initView() {
        pageActionbar = (PageActionBar) findViewById(R.id.page_action_bar);
        mRightClean = (TextView) findViewById(R.id.tv_right);
        mBanner = findViewById(R.id.chances_banner);
        mRecycler = findViewById(R.id.chances_rlv);
        mSubmitBt = findViewById(R.id.exchange_bt);
        mKey = findViewById(R.id.key_num);
        mMoreKey = findViewById(R.id.more_key_bt);
        mChances = findViewById(R.id.connect_chances);
        mCoupons = findViewById(R.id.remain_coupons);
        mAdapter = new RoomMoreChancesAdapter();
        mAdapter.setOnItemClickListener(this);
        mRecycler.setAdapter(mAdapter);
        mRightClean.setText(R.string.mine_consumption_detail);
        mRightClean.setTextColor(ContextCompat.getColor(this, R.color.white));
        mRightClean.setTextSize(14);
        // The banner adapter starts with no data; getBanner later fills it through setDatas.
        // Passing the activity as lifecycle observer ties the banner to this screen's lifecycle.
        mBannerAdapter = new MoreChanceBannerAdapter();
        mBanner.addBannerLifecycleObserver(this)
            .setAdapter(mBannerAdapter)
            .setIndicator(new CircleIndicator(getActivity()));
        // Taps on these two views are routed to onClick below.
        setOnClickListener(mSubmitBt, mMoreKey);
    }

    @Override
    public void initData() {
        // Dispatches a banner tap on bannerType. Type 1 opens a book, type 2 opens a web page with
        // content as its URL, type 3 opens a special page with content as its ID, and type 4 opens
        // the chat home. A null item or any other type does nothing.
        mBannerAdapter.setOnBannerListener((data, position) -> {
            if (data == null) {
                return;
            }
            if (data.bannerType == 1) {
                // Type 1 needs non-empty content that also is numeric (a book id); otherwise
                // the tap is ignored.
                if (data.content == null || data.content.equals("")) {
                    return;
                }
                if (StringUtils.isNumeric(data.content)) {
                    ReaderNavigator.openBook(this, data.content, "个人中心页", "banner");
                } else {
                    return;
                }
            } else if (data.bannerType == 2) {
                ARouter.getInstance()
                    .build("/model_web_comment/common_web")
                    .withString("url", data.content)
                    .withTransition(R.anim.bs_right_in_activity, R.anim.bs_right_out_activity).navigation(this);
            } else if (data.bannerType == 3) {
                ARouter.getInstance().build("/home/page_special").withString("ID", data.content).navigation(this);
            } else if (data.bannerType == 4) {
                ReaderNavigator.openPage(getContext(), "/chat_/page_chat_home_fm", "");
            }
        });
        // The balance is read from the session before any request so that onItemClick can compare
        // against it right away. The three requests below have no ordering between them.
        coupons = UserSession.getInstance().getUserInfo().getUserInfoVo().getCoupons();
        mCoupons.setText("余额： " + coupons + "书券");
        getMoreChance();
        getBanner();
        getTimes();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        if (messageEvent.type == 14) {
            upStatus();
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Highlights the tapped row and stores its cost and mic count. It applies the same balance
        // test as upStatus, so the button label reflects the new choice at once.
        mAdapter.setChoosePos(position);
        ChancesBean bean = (ChancesBean) adapter.getItem(position);
        selectCoupons = bean.getCoupon();
        selectVoiceTime = bean.getMicNum();
        if (coupons < selectCoupons) {
            mSubmitBt.setText("余额不足，请充值");
        } else {
            mSubmitBt.setText("立即兑换");
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.more_key_bt) {
            ARouter.getInstance()
                .build("/model_web_comment/common_web")
                .withString("url", ApiEndpoints.URL_DASHEN_ACTIVE_RULES)
                .withBoolean("isGone", true)
                .navigation(getContext());
        } else if (id == R.id.exchange_bt) {
            // A zero cost or zero mic count means no package has been picked yet, so nothing is
            // sent.
            if (selectCoupons == 0 || selectVoiceTime == 0) {
                ToastUtils.show("请选择兑换套餐~");
                return;
            }
            // Login is checked before the balance, so a logged-out user goes to login even if the
            // balance would fall short.
            if (UserSession.getInstance().isNotLoggedIn()) {
                ARouter.getInstance().build("/model_login/Login").navigation(this);
                return;
            }
            // An insufficient balance leads to the VIP/recharge page tagged with a referer name.
            // Only a sufficient balance sends the exchange request.
            if (coupons < selectCoupons) {
                ARouter.getInstance().build("/mine/page_mine_vip").withTransition(R.anim.bs_right_in_activity, R.anim.bs_right_out_activity).withString("referer_pageName", "聊天室").navigation(this);
            } else {
                exchangeTimes();
            }
        }
    }

    /**
     * Renders BannerBean items as full-width images. It is constructed with null data and filled
     * later by getBanner.
     */
    public class MoreChanceBannerAdapter extends BannerAdapter<BannerBean, MoreChanceBannerAdapter.BannerViewHolder> {

        public MoreChanceBannerAdapter() {
            super(null);
        }

        public class BannerViewHolder extends RecyclerView.ViewHolder {
            public ImageView ivBanner;

            public BannerViewHolder(@NonNull View itemView) {
                super(itemView);
                ivBanner = itemView.findViewById(R.id.ivBanner);
                // Forces the image width to the screen width, whatever width the item layout
                // declares.
                ViewGroup.LayoutParams layoutParams = ivBanner.getLayoutParams();
                layoutParams.width = ScreenUtils.getScreenWidth(itemView.getContext());
                ivBanner.setLayoutParams(layoutParams);
            }
        }

        @Override
        public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.trtcvoiceroom_item_banner, parent, false);
            // The inflated item is set to fill the banner's page in both directions.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new BannerViewHolder(view);
        }

        @Override
        public void onBindView(BannerViewHolder holder, BannerBean data, int position, int size) {
            // Loads the banner image with corners rounded by a radius of 20 pixels.
            Glide.with(holder.ivBanner.getContext()).load(data.imgUrl).apply(new RequestOptions().transform(new RoundedCorners(20))).into(holder.ivBanner);
            holder.ivBanner.setVisibility(View.VISIBLE);
        }
    }

}
