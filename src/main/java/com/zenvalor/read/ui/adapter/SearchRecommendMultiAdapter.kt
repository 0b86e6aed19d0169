package com.zenvalor.read.ui.adapter

import app.ui.adapter.SearchRecommendProvider
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.zenvalor.read.R
import com.zenvalor.read.bean.SearchRecommendBean

/** The search start page's rank lists, side by side, each a titled list (SearchRecommendProvider). */
class SearchRecommendMultiAdapter : BaseProviderMultiAdapter<SearchRecommendBean>() {

    init {
        addItemProvider(SearchRecommendProvider(TYPE_RANK, R.layout.search_recommend_item))
    }

    override fun getItemType(data: List<SearchRecommendBean>, position: Int): Int = TYPE_RANK

    companion object {
        const val TYPE_RANK = 0
    }
}
