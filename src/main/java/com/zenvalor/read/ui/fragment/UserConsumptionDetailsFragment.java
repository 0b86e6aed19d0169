/*
 * Shows a user's flow records for the flowType taken from the fragment arguments, loaded in one
 * request with no paging. initView reads flowType before it builds the adapter, and initData
 * starts the request. The request callback puts a successful, non-empty list into the adapter and
 * records failures in a flag. onEnd then picks the status view from the adapter's row count. All
 * the StatusView methods pass this fragment to StatusLayoutHelper.
 */
package com.zenvalor.read.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvalor.base.widget.StatusLayout;
import com.zenvalor.lib.base.app.AppFragment;
import com.zenvalor.lib.http.model.HttpData;
import com.zenvalor.lib.http.model.http.HttpApi;
import com.zenvalor.read.R;
import com.zenvalor.read.bean.UserFlowListBean;
import com.zenvalor.read.ui.activity.UserFlowListActivity;
import com.zenvalor.read.ui.adapter.UserFlowListAdapter;

import java.util.List;

import okhttp3.Call;

import callback.HttpCallback;

import app.user.UserSession;

import app.ui.status.StatusLayoutHelper;
import app.ui.status.StatusView;

public final class UserConsumptionDetailsFragment extends AppFragment<UserFlowListActivity> implements StatusView {
    @Override
    public void hideStatus() {StatusLayoutHelper.hideStatus(this);}
    @Override
    public void showEmpty() {StatusLayoutHelper.showEmpty(this);}
    @Override
    public void showAnimLoading(int animationResId) {StatusLayoutHelper.showAnimLoading(this, animationResId); }
    @Override
    public void showIconError(int iconRes, int messageRes, StatusLayout.OnRetryListener listener) {
        StatusLayoutHelper.showError(this, iconRes, messageRes, listener);
    }
    @Override
    public void showNetworkError(int iconRes, int messageRes, StatusLayout.OnRetryListener retryListener) {
        StatusLayoutHelper.showRetryError(this, iconRes, messageRes, retryListener);
    }
    @Override
    public void showRetryError(int iconResId, int messageResId, StatusLayout.OnRetryListener listener) {
        StatusLayoutHelper.showErrorWithRes(this, iconResId, messageResId,listener);
    }
    @Override
    public void showNoData() {
        StatusLayoutHelper.showNetworkError(this);
    }
    @Override
    public void showCustomError(Drawable customDrawable, CharSequence customMessage, StatusLayout.OnRetryListener retryListener) {
        StatusLayoutHelper.showCustomError(this, customDrawable, customMessage, retryListener);
    }
    @Override
    public void showError(StatusLayout.OnRetryListener listener) {
        StatusLayoutHelper.showRequestError(this, listener);
    }
    @Override
    public void showLoading() {
        StatusLayoutHelper.showLoading(this);
    }
    /**
     * Argument key written by newInstance and read by initFlowType; both must use this same
     * constant.
     */
    private static final String FLOW_TYPE = "flowType";

    public RecyclerView recyclerView;
    public StatusLayout statusLayout;
    public UserFlowListAdapter adapter;

    /**
     * flowType goes into the arguments Bundle rather than a field, so Android restores it when it
     * recreates the fragment.
     */
    public static UserConsumptionDetailsFragment newInstance(int flowType) {
        final Bundle bundle = new Bundle();
        bundle.putInt(FLOW_TYPE, flowType);
        final UserConsumptionDetailsFragment fragment = new UserConsumptionDetailsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Filled by initFlowType and then read by the adapter constructor, pageName and the request's
     * flowType parameter.
     */
    public int flowType;

    @Override
    public int getLayoutId() {
        return R.layout.userflowlist_fragment;
    }
    public final void initFlowType(){
        flowType = getIntArg(FLOW_TYPE);
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @Override
    public void initData() {
        loadFlowList();
    }

    @Override
    public void initView() {
        // Must come before the adapter is built, because the adapter takes flowType; otherwise it
        // would get the field's default of 0.
        initFlowType();
        recyclerView = findViewById(R.id.rl_item);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        statusLayout = findViewById(R.id.mStatusLayout);
        adapter = new UserFlowListAdapter(flowType);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public String pageName() {
        // A flowType of 1 selects p_name_czjl, and any other value selects p_name_xfjl.
        return getString(flowType == 1 ? R.string.p_name_czjl :R.string.p_name_xfjl);
    }

    /**
     * Sends no page parameter, so each call asks for the whole list. The retry listener in onEnd
     * calls this again.
     */
    public final void loadFlowList() {
        HttpApi.with(this).url("user/flow/list")
                .param("userId", UserSession.getInstance().getUserInfoId())
                .param("flowType", flowType)
                .request(new HttpCallback<HttpData<List<UserFlowListBean>>>() {

                    // Each loadFlowList call builds a new callback, so this flag starts false for
                    // every request and is read only by onEnd.
                    private boolean failed;

                    @Override
                    public void onSucceed(final HttpData<List<UserFlowListBean>> data) {
                        // Only code 0 is treated as success. A non-zero code does not set failed,
                        // so with no rows onEnd shows the empty view rather than the error view.
                        if(data.getCode() == 0){
                            final List<UserFlowListBean> list = data.getData();
                            // A null or empty list leaves the adapter untouched, so rows from an
                            // earlier load stay on screen.
                            if(list != null && list.size() > 0){
                                if(adapter != null){
                                    UserFlowListAdapter listAdapter = adapter;
                                    listAdapter.setList(list);
                                }
                            }
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                        // The status layout is decided here from the adapter's row count, not from
                        // the response. So a failed request over existing rows still hides the
                        // status, and a call that ends with no rows shows the error view with a retry
                        // if it failed, else the empty view.
                        if(adapter.getItemCount() == 0){
                            if (failed) {
                                // The retry listener starts a fresh request, which gets its own
                                // callback and failed flag.
                                showError(layout -> loadFlowList());
                            } else {
                                showEmpty();
                            }
                        }else {
                            hideStatus();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Only records the failure; which view to show is decided in onEnd after
                        // the call finishes.
                        failed = true;
                    }

                    @Override
                    public void onStart(Call call) {
                    }
                });
    }

}
