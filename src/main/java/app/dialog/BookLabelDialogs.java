/*
 * Shows a bottom sheet of book labels in a three-column grid where the user can pick up to three,
 * and reports the picked names through a listener. BookLabelDialog owns the views, the
 * selected-name list and a cleared flag. BookLabelAdapter draws each BookLabelBean in its selected
 * or unselected style. Callers give the beans with setLabels and the position-matched names with
 * setInitialLabels before the user taps, and selectLabels must follow setLabels because it marks
 * beans already in the adapter. Item taps, the clear button and the confirm button each change
 * selectedLabels and the bean flags together, then refresh the whole grid.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenvalor.lib.base.BaseDialog;
import com.zenvalor.read.R;
import com.zenvalor.read.bean.BookLabelBean;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import toast.ToastUtils;

/** 标签对话框集合。 */
public final class BookLabelDialogs {

    /**
     * 标签选择监听。
     */
    public interface OnLabelsSelectedListener {
        /**
         * 回调选中内容。
         *
         * @param labelNames 已选标签名称
         * @param fromConfirm 是否点击确认按钮
         */
        void onSelected(List<String> labelNames, boolean fromConfirm);
    }

    /** 标签弹窗。 */
    public static final class BookLabelDialog extends BaseDialog.Builder<BookLabelDialog>
            implements OnItemClickListener {

        public final RecyclerView recyclerView;

        public final BookLabelAdapter adapter;

        public final TextView clearButton;

        public final TextView okButton;

        public final ImageView backImage;

        // 外部传入的回调
        public OnLabelsSelectedListener selectedListener;

        // 外部传入的标签名称，按位置对应
        public List<String> initialLabels = new ArrayList<>();
        // 当前选中标签
        public List<String> selectedLabels = new ArrayList<>();

        /**
         * Set by the clear button and reset by a later pick. If still set, the next confirm empties
         * the selection again before reporting it, then resets this flag.
         */
        public boolean cleared = false;

        /**
         * Inflates the layout, wires the back image to dismiss, and attaches the adapter to a
         * three-column grid with this builder as its item-click handler.
         */
        public BookLabelDialog(Context context) {
            super(context);
            setContentView(R.layout.dialog_classify_layout);
            setGravity(Gravity.BOTTOM);

            recyclerView = findViewById(R.id.rl_classify);
            adapter = new BookLabelAdapter();
            clearButton = findViewById(R.id.classifyClearBt);
            okButton = findViewById(R.id.classifyOkBt);
            backImage = findViewById(R.id.classify_back_img);
            backImage.setOnClickListener(v -> dismiss());

            recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            adapter.setOnItemClickListener(this);
            recyclerView.setAdapter(adapter);

            // Confirm always reports with fromConfirm true and passes the selectedLabels list
            // itself, not a copy; with no listener it only dismisses.
            okButton.setOnClickListener(v -> {
                if (selectedListener != null) {
                    // A pending clear empties the list again here, so labels put back by
                    // selectLabels after a clear are not reported; a tap that added a label has
                    // already reset the flag.
                    if (cleared) {
                        selectedLabels.clear();
                        cleared = false;
                    }
                    selectedListener.onSelected(selectedLabels, true);
                }
                dismiss();
            });

            clearButton.setOnClickListener(v -> clearSelection());
        }

        /**
         * Unmarks every bean, empties the selection and sets cleared; nothing is reported until
         * confirm.
         */
        public final void clearSelection() {
            for (int i = 0; i < adapter.getData().size(); i++) {
                adapter.getItem(i).setSelected(false);
            }
            cleared = true;
            selectedLabels.clear();
            adapter.notifyDataSetChanged();
        }
        /**
         * Keeps the caller's list by reference; its entries are read by position on each tap that
         * adds a label.
         */
        public BookLabelDialog setInitialLabels(List<String> labels) {
            initialLabels = labels;
            return this;
        }
        public BookLabelDialog setLabels(List<BookLabelBean> labels) {
           adapter.setList(labels);
           return this;
        }
        public BookLabelDialog setOnSelectedListener(OnLabelsSelectedListener listener) {
            selectedListener = listener;
            return this;
        }

        /**
         * Replaces the selection with the given names and marks each bean whose category name is
         * among them, compared with equals. Beans are read from the adapter, so call this after
         * setLabels; with an empty adapter only the list changes. Duplicate names stay in the
         * list.
         */
        public BookLabelDialog selectLabels(List<String> labels){
            selectedLabels.clear();
            selectedLabels.addAll(labels);
            for (int i=0;i<adapter.getData().size();i++) {
                adapter.getItem(i).setSelected(false);
                if (selectedLabels.contains(adapter.getData().get(i).getCategoryName())) {
                    adapter.getItem(i).setSelected(true);
                }
            }
            adapter.notifyDataSetChanged();
            return this;
        }

        @Override
        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view,
                                int position) {
            // With no data there is nothing to toggle.
            if(this.adapter.getData()==null) {
                return;
            }
            BookLabelBean labelBean = this.adapter.getItem(position);
            //设置最大可选数量
            if(selectedLabels.size() >= 3) {
                // At the limit of three, the only allowed tap is on a label that is already
                // picked, and it removes that label. For example, with A, B and C picked, tapping
                // B leaves A and C, while tapping D shows the limit toast and changes nothing.
                if(selectedLabels.contains(labelBean.getCategoryName())){
                    //取消选择
                    selectedLabels.remove(labelBean.getCategoryName());
                    // Flips the bean rather than setting it to false, so this relies on the bean
                    // flags matching selectedLabels.
                    labelBean.setSelected(!labelBean.isSelected());
                }else {
                    ToastUtils.show(getString(io.legado.app.R.string.selectBookLabel));
                }
            }else {
                if (selectedLabels.contains(labelBean.getCategoryName())) {
                    //取消选择
                    selectedLabels.remove(labelBean.getCategoryName());
                    labelBean.setSelected(!labelBean.isSelected());
                } else {
                    labelBean.setSelected(!labelBean.isSelected());
                    // The added name comes from initialLabels at the tapped position, not from the
                    // bean, so initialLabels needs an entry at every position that can be tapped.
                    selectedLabels.add(initialLabels.get(position));
                    // Adding a label cancels a pending clear, so confirm reports the new pick.
                    cleared = false;
                }
            }
            // A whole-grid refresh keeps every cell's style in step with the bean flags.
            this.adapter.notifyDataSetChanged();
        }
    }

    /** 标签适配器。 */
    public static final class BookLabelAdapter
            extends BaseQuickAdapter<BookLabelBean, BaseViewHolder> {

        public BookLabelAdapter() {
            super(R.layout.item_classify_flag);
        }

        /**
         * Styles each cell from the bean's selected flag. Both branches set the text and
         * background colour, so a recycled view never keeps the look of the other state.
         */
        @Override
        public void convert(@NonNull BaseViewHolder holder, BookLabelBean model) {
            holder.setText(R.id.classifyFlagTv, model.getCategoryName());
            if(model.isSelected()) {
                holder.setTextColor(R.id.classifyFlagTv, Color.parseColor("#6B63FF"));
                holder.setBackgroundColor(R.id.bgLt, Color.parseColor("#F0EFFF"));
            }else {
                holder.setTextColor(R.id.classifyFlagTv, Color.parseColor("#333333"));
                holder.setBackgroundColor(R.id.bgLt, Color.parseColor("#F7F7F7"));
            }
        }
    }
}
