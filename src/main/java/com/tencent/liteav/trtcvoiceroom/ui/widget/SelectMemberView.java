/*
 * A bottom sheet with a status line above a vertical list of member rows. notifyDataSetChanged
 * rebuilds the rows from the member list held by RoomInfoManger, so it has to be called after that
 * list changes, and updateCloseStatus swaps the status text.
 */
package com.tencent.liteav.trtcvoiceroom.ui.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tencent.liteav.basic.RoomInfoManger;
import com.tencent.liteav.trtcvoiceroom.ui.base.MemberEntity;

/** The room's members, for the owner to pick from, with the chosen seat's lock state. */
public class SelectMemberView extends BottomSheetDialog {

    private final LinearLayout list;
    private final TextView closeStatus;

    public SelectMemberView(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        closeStatus = new TextView(context);
        root.addView(closeStatus);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        root.addView(list);
        setContentView(root);
    }

    public void notifyDataSetChanged() {
        // All rows are dropped and built again rather than compared, so repeated calls never stack
        // duplicate rows.
        list.removeAllViews();
        for (MemberEntity member : RoomInfoManger.getInstance().mMemberEntityList) {
            TextView row = new TextView(getContext());
            // A null name falls back to the user id; an empty name is shown as it is.
            row.setText(member.userName == null ? member.userId : member.userName);
            list.addView(row);
        }
    }

    public void updateCloseStatus(boolean isClose) {
        // isClose picks one of the two fixed labels: the first for a closed seat, the second for
        // an open one.
        closeStatus.setText(isClose ? "解锁麦位" : "锁定麦位");
    }
}
