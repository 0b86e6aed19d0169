package util

import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * Ends a refresh layout's running refresh and load-more once a request is done; a layout that is
 * not there yet is skipped.
 */
object RefreshHelper {

    @JvmStatic
    fun finish(refreshLayout: RefreshLayout?) {
        refreshLayout ?: return
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
    }

    @JvmStatic
    fun finishRefresh(refreshLayout: RefreshLayout?) {
        finish(refreshLayout)
    }

    @JvmStatic
    fun finishLoading(refreshLayout: RefreshLayout?) {
        finish(refreshLayout)
    }
}

fun RefreshLayout?.finishRefreshSafely() {
    RefreshHelper.finish(this)
}
