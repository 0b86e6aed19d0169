package com.zenvalor.read.ui.fragment;

/**
 * The signed-in user's own profile inside ProfileActivity: the same header, asked for as their own
 * follower.
 */
public class MyProfileFragment extends UserProfileFragment {

    public static MyProfileFragment newInstance(int userId) {
        return withArguments(new MyProfileFragment(), userId, userId);
    }
}
