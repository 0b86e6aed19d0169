/*
 * Builds fuzzy-search suggestion rows. Each row shows the suggestion name, passes the shared
 * keyword to SignKeyWordTextView, and chooses a flag icon and visible label by the item's type.
 * Every row reads the same keyword, so setKeyword must be called before binding for rows to use
 * the current query.
 */
package com.zenvalor.read.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenvalor.read.R;
import com.zenvalor.read.bean.SearchFuzzyBean;
import com.zenvalor.read.widget.SignKeyWordTextView;

/**
 * 模糊搜索适配器
 */

public class FuzzySearchAdapter extends BaseQuickAdapter<SearchFuzzyBean, BaseViewHolder> {


    //搜索关键字
    public String keyword = "";

    public FuzzySearchAdapter() {
        super(R.layout.fuzzy_search_item);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, SearchFuzzyBean item) {
        // A null name is shown as empty text.
        String searchName = item.getName() == null ? "" : item.getName();

        SignKeyWordTextView keywordTv = holder.getView(R.id.search_result_tv);

        holder.setText(R.id.search_result_tv, searchName);
        //填入搜索内容关键字
        keywordTv.setSignText(keyword);

        int type = item.getType();

        //填入名称
        holder.setText(R.id.search_flag_stv, item.getTypeName());

        // Types 2, 3, 6, 7 and any unknown type show the type-name label and hide the result flag;
        // only type 4 does the reverse. Icons: 2 gets the label icon, 3 and 6 the grouped icon, 4
        // the author icon, 7 the circle icon, and others the default search icon.
        switch (type) {
            //标签
            case 2:
                holder.setGone(R.id.search_result_flag, true);
                holder.setGone(R.id.search_flag_stv, false);
                holder.setImageResource(R.id.search_flag_icon, R.drawable.search_lable_icon);
                break;
            // Type 3 has no body of its own and falls through to case 6.
            case 3:
            //分类
            case 6:
                holder.setGone(R.id.search_result_flag, true);
                holder.setGone(R.id.search_flag_stv, false);
                holder.setImageResource(R.id.search_flag_icon, R.drawable.search_grouped_icon);
                break;
            //作者
            case 4:
                holder.setGone(R.id.search_result_flag, false);
                holder.setGone(R.id.search_flag_stv, true);
                holder.setImageResource(R.id.search_flag_icon, R.drawable.search_author_icon);
                break;
            case 7:
                holder.setGone(R.id.search_result_flag, true);
                holder.setGone(R.id.search_flag_stv, false);
                holder.setImageResource(R.id.search_flag_icon, R.drawable.search_circle_icon);
                break;

            default:
                //默认兜底
                holder.setGone(R.id.search_result_flag, true);
                holder.setGone(R.id.search_flag_stv, false);
                holder.setImageResource(R.id.search_flag_icon, R.drawable.search_ic);
                break;


        }

    }

    //填入搜索关键字
    public void setKeyword(String keyword) {
        // Only stores the keyword; rows bound earlier keep the old keyword until they are rebound.
        this.keyword = keyword;
    }
}
