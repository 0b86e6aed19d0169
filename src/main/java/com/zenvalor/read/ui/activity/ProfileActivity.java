/*
 * Shows a user's profile page. It reads the target and follower ids from the launch extras and
 * fills the container with MyProfileFragment when the target is the logged-in user, or
 * UserProfileFragment otherwise.
 */
package com.zenvalor.read.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentTransaction;

import com.zenvalor.read.R;
import com.zenvalor.read.app.AppActivity;
import com.zenvalor.read.ui.fragment.MyProfileFragment;
import com.zenvalor.read.ui.fragment.UserProfileFragment;

/**
 *    desc   : 个人资料
 */
public final class ProfileActivity extends AppActivity {

    public static final String EXTRA_USER_ID = "userId";
    public static final String EXTRA_FOLLOWER_USER_ID = "followerUserId";

    /**
     * The extras are ints and must be read back with getInt under the same keys in initView.
     */
    public static void startProfile(Context context, int userId, int followerUserId) {
        Intent intent = new Intent(context, ProfileActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_FOLLOWER_USER_ID, followerUserId);
        context.startActivity(intent);
    }

    public static final int CONTENT_TYPE = 0x003;

    @Override
    public int getLayoutId() {
        return R.layout.profile_activity;
    }

    @Override
    public void initView() {
        int userId = getInt(EXTRA_USER_ID);
        int followerUserId = getInt(EXTRA_FOLLOWER_USER_ID);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // With no logged-in user nothing is added, so an empty transaction is committed and the
        // container stays blank.
        if (statusManager.getUserInfo() != null) {
            // 自己的主页与他人的主页使用不同的界面
            transaction.replace(R.id.container, userId == statusManager.getUserInfoId() ? MyProfileFragment.newInstance(userId) : UserProfileFragment.newInstance(userId, followerUserId));
        }
        // commitAllowingStateLoss avoids the IllegalStateException that commit would throw if the
        // state was already saved.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void initData() {

    }


}
