/*
 * Binds the edit_history_activity layout to typed fields for its seven required children: five
 * TextViews, a StatusLayout and a RecyclerView. Either inflate method builds the tree and passes
 * it to bind. bind looks up the children in a fixed order and stops at the first one absent. The
 * fields are final and set once in the constructor, so a binding always refers to the views of the
 * one tree it was built from.
 */
package com.zenvalor.read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvalor.base.widget.StatusLayout;
import com.zenvalor.read.R;

public final class EditHistoryActivityBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView allSelectText;

    @NonNull
    public final TextView deleteText;

    @NonNull
    public final TextView addToShelfText;

    @NonNull
    public final TextView completeText;

    @NonNull
    public final StatusLayout statusLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView selectNumText;

    public EditHistoryActivityBinding(@NonNull LinearLayout rootView,
            @NonNull TextView allSelectText, @NonNull TextView deleteText,
            @NonNull TextView addToShelfText, @NonNull TextView completeText,
            @NonNull StatusLayout statusLayout,
            @NonNull RecyclerView recyclerView, @NonNull TextView selectNumText) {
        this.rootView = rootView;
        this.allSelectText = allSelectText;
        this.deleteText = deleteText;
        this.addToShelfText = addToShelfText;
        this.completeText = completeText;
        this.statusLayout = statusLayout;
        this.recyclerView = recyclerView;
        this.selectNumText = selectNumText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EditHistoryActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the returned root has no parent until the
        // caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditHistoryActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach even when attachToParent is true, so the addView
        // below is the only place the root is added. A true flag therefore requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.edit_history_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditHistoryActivityBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId:
        {
            // Lookups run in the same order as the constructor's view parameters. If several views
            // are missing, only the first one in this order is reported.
            id = R.id.allSelectTv;
            TextView allSelectText = ViewBindings.findChildViewById(rootView, id);
            if (allSelectText == null) {
                break missingId;
            }

            // The field deleteText maps to the bookHistoryDelete id and addToShelfText to
            // bookShelfAdd. Callers use the field names, while the layout uses the ids.
            id = R.id.bookHistoryDelete;
            TextView deleteText = ViewBindings.findChildViewById(rootView, id);
            if (deleteText == null) {
                break missingId;
            }

            id = R.id.bookShelfAdd;
            TextView addToShelfText = ViewBindings.findChildViewById(rootView, id);
            if (addToShelfText == null) {
                break missingId;
            }

            id = R.id.completeTv;
            TextView completeText = ViewBindings.findChildViewById(rootView, id);
            if (completeText == null) {
                break missingId;
            }

            id = R.id.mStatusLayout;
            StatusLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
            if (statusLayout == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.selectNumTitle;
            TextView selectNumText = ViewBindings.findChildViewById(rootView, id);
            if (selectNumText == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeeded, so no field of the result is null.
            return new EditHistoryActivityBinding((LinearLayout) rootView, allSelectText,
                    deleteText,
                    addToShelfText, completeText, statusLayout, recyclerView, selectNumText);
        }
        // For a missing selectNumTitle, getResourceName yields a name of the form
        // package:id/selectNumTitle, which is appended to the fixed message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
