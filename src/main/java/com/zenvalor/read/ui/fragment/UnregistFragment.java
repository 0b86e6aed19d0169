/*
 * Shows the first screen of account deletion from its own layout and wires its next button to the
 * host activity, which switches to the following step.
 */
package com.zenvalor.read.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenvalor.read.R;
import com.zenvalor.read.ui.activity.UnregistActivity;

/** The first step of deleting the account: what it means; going on opens the phone step. */
public final class UnregistFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.unregist_fragment, container, false);
        // Passes step index 1 to the host's showFragment. requireActivity throws if the fragment
        // is detached, and the cast fails if the host is any activity other than UnregistActivity.
        view.findViewById(R.id.btn_unregist_next).setOnClickListener(v -> ((UnregistActivity) requireActivity()).showFragment(1));
        return view;
    }
}
