package com.zenvalor.read.ui.adapter

import androidx.lifecycle.LifecycleOwner
import app.message.ActionCallback
import app.ui.adapter.HomeBookModuleProvider
import app.ui.adapter.HomeRankProvider
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.zenvalor.read.R
import com.zenvalor.read.bean.VoHomeRecommendBean
import com.zenvalor.read.manager.ExpItemMangerKT

/**
 * A home channel's recommend modules: show type 8 is the rank module, every other module is a
 * titled list of books. refererPageName is the channel's page label, which clicks and exposures
 * report; the callback (the channel page) also owns the modules' exposure lifecycle.
 */
class HomeRcMultipleAdapter(val refererPageName: String, private val callback: ActionCallback) :
    BaseProviderMultiAdapter<VoHomeRecommendBean>() {

    var expItemManager: ExpItemMangerKT? = null
    var pageName: String? = null

    val lifecycleOwner: LifecycleOwner?
        get() = callback as? LifecycleOwner

    init {
        addItemProvider(HomeBookModuleProvider(TYPE_BOOKS, R.layout.home_rc_book_module))
        addItemProvider(HomeRankProvider(TYPE_RANK, R.layout.home_rc_rank_module))
    }

    override fun getItemType(data: List<VoHomeRecommendBean>, position: Int): Int =
        if (data[position].showType == TYPE_RANK) TYPE_RANK else TYPE_BOOKS

    public override fun getItemProvider(viewType: Int): BaseItemProvider<VoHomeRecommendBean>? =
        super.getItemProvider(viewType)

    companion object {
        const val TYPE_BOOKS = 0
        const val TYPE_RANK = 8
    }
}
