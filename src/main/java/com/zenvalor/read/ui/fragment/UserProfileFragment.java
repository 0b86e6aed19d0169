/*
 * Shows another user's profile from one user-detail request. newInstance stores both ids in the
 * arguments. initView finds the four text views, and initData reads the ids back and fills those
 * views when the answer arrives. The views are fields the callback writes to, so initView must
 * have run before the answer comes.
 */
package com.zenvalor.read.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.zenvalor.lib.base.app.AppFragment;
import com.zenvalor.lib.http.model.HttpData;
import com.zenvalor.lib.http.model.http.HttpApi;
import com.zenvalor.read.R;
import com.zenvalor.read.bean.UserInfoDetailBean;
import com.zenvalor.read.ui.activity.ProfileActivity;

import callback.HttpCallback;

/**
 * Another user's profile inside ProfileActivity: their name, signature and follow/fan counts, as
 * the user-detail endpoint answers for followerUserId.
 */
public class UserProfileFragment extends AppFragment<ProfileActivity> {

    /**
     * Use this instead of the constructor so the two ids reach initData through the arguments,
     * which the system keeps when it recreates the fragment.
     */
    public static UserProfileFragment newInstance(int userId, int followerUserId) {
        return withArguments(new UserProfileFragment(), userId, followerUserId);
    }

    /**
     * Generic so that a subclass can get the same two arguments and still be returned as its own
     * type.
     */
    static <F extends UserProfileFragment> F withArguments(F fragment, int userId, int followerUserId) {
        Bundle args = new Bundle();
        args.putInt(ProfileActivity.EXTRA_USER_ID, userId);
        args.putInt(ProfileActivity.EXTRA_FOLLOWER_USER_ID, followerUserId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Assigned only in initView; they are null until then.
     */
    public TextView nameText;
    public TextView describeText;
    public TextView followCountText;
    public TextView fansCountText;

    @Override
    public int getLayoutId() {
        return R.layout.user_profile_fragment;
    }

    @Override
    public void initView() {
        nameText = findViewById(R.id.user_head_name);
        describeText = findViewById(R.id.tvDescribe);
        followCountText = findViewById(R.id.tvFollowCount);
        fansCountText = findViewById(R.id.tvFans);
    }

    @Override
    public void initData() {
        // Both ids are read from the arguments written by withArguments, under the keys defined on
        // ProfileActivity.
        HttpApi.with(this)
                .api("v2/userInfo/detail")
                .param("userId", getInt(ProfileActivity.EXTRA_USER_ID))
                .param("followerUserId", getInt(ProfileActivity.EXTRA_FOLLOWER_USER_ID))
                .request(new HttpCallback<HttpData<UserInfoDetailBean>>() {
                    @Override
                    public void onSucceed(HttpData<UserInfoDetailBean> data) {
                        // A non-zero code or a missing body returns early, so the views keep
                        // whatever the layout put in them.
                        if (data.getCode() != 0 || data.getData() == null) {
                            return;
                        }
                        UserInfoDetailBean userInfo = data.getData();
                        // An empty or null nickname falls back to the user name, which the string
                        // concatenation turns into text.
                        nameText.setText(TextUtils.isEmpty(userInfo.nickName) ? "" + userInfo.userName : userInfo.nickName);
                        describeText.setText(TextUtils.isEmpty(userInfo.describe)
                                ? getString(R.string.mine_no_personal_signature) : userInfo.describe);
                        // Each count is shown after its label and a space; with followCount 12 the
                        // view reads the attention label, a space, then "12".
                        followCountText.setText(getString(R.string.common_attention) + " " + userInfo.followCount);
                        fansCountText.setText(getString(R.string.common_fans) + " " + userInfo.fansCount);
                    }
                });
    }
}
