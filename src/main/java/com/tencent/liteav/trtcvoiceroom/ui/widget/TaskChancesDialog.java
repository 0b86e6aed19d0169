/*
 * Builds a bottom-anchored, full-screen-width dialog that lists TaskChancesBean items in a
 * RecyclerView. The Builder constructor inflates the layout and wires three click paths. Tapping
 * an item's task_sbt child passes that item to the OnBackListener. The "get more" button routes to
 * another page and then dismisses. The back image only dismisses. setData fills the adapter and
 * stores the listener, and the outer class's onItemClick has an empty body.
 */
package com.tencent.liteav.trtcvoiceroom.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvalor.base.widget.view.RoundTextView;
import com.zenvalor.lib.base.BaseAdapter;
import com.zenvalor.lib.base.BaseDialog;
import com.tencent.liteav.trtcvoiceroom.R;
import com.tencent.liteav.trtcvoiceroom.ui.adapter.RoomChancesAdapter;
import com.tencent.liteav.trtcvoiceroom.ui.bean.TaskChancesBean;

import java.util.List;

import com.alibaba.android.arouter.launcher.ARouter;
import util.ScreenUtils;

import anim.AnimStyles;

public class TaskChancesDialog implements BaseAdapter.OnItemClickListener {

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {

    }

    public static final class Builder extends BaseDialog.Builder<Builder> {
        private final RecyclerView mRecyclerView;
        private OnBackListener mListener;
        private List<TaskChancesBean> mList;
        private RoundTextView mGetMore;
        private ImageView mBack;
        private RoomChancesAdapter mAdapter;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.trtcvoiceroom_chances_list);
            // The context is cast to AppCompatActivity, so building from any other Context throws
            // ClassCastException; element 0 of the returned size array becomes the dialog width.
            setWidth(ScreenUtils.getScreenSize((AppCompatActivity) getContext())[0]);
            setAnimStyle(AnimStyles.BOTTOM);
            setGravity(Gravity.BOTTOM);
            mRecyclerView = findViewById(R.id.chances_rlv);
            mGetMore = findViewById(R.id.get_more_bt);
            mBack = findViewById(R.id.ivDimiss);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            mAdapter = new RoomChancesAdapter();
            // Registering the task_sbt id is what makes child clicks on that view reach the
            // listener set below.
            mAdapter.addChildClickViewIds(R.id.task_sbt);
            mRecyclerView.setAdapter(mAdapter);
            // mListener is read at click time rather than captured, so a listener supplied later
            // through setData still applies; with no listener set, the click is ignored.
            mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                TaskChancesBean item = (TaskChancesBean) adapter.getItem(position);
                if (mListener != null) mListener.onBack(item);
            });

            // Navigation is started before dismiss, using the Builder's context.
            mGetMore.setOnClickListener(view -> {
                ARouter.getInstance().build("/room_/page_more_chances").navigation(context);
                dismiss();
            });
            mBack.setOnClickListener(view -> {
                dismiss();
            });
        }

        /**
         * Replaces the adapter's list and redraws every row, then stores the listener; returns
         * this so calls can be chained.
         */
        public Builder setData(List<TaskChancesBean> list, OnBackListener listener) {
            if (mAdapter != null) {
                mAdapter.setList(list);
                mAdapter.notifyDataSetChanged();
            }
            mListener = listener;
            return this;
        }

        /**
         * Receives the TaskChancesBean of the row whose task_sbt view was tapped.
         */
        public interface OnBackListener {
            void onBack(TaskChancesBean taskChancesBean);
        }
    }
}
