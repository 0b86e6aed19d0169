/*
 * Binds a home-feed row whose only behavior is a click on the exposure layout, which routes
 * through ARouter to the user preference settings page with isRefresh set to true.
 */
package app.ui.adapter

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvalor.read.R
import com.zenvalor.read.bean.VoHomeRecommendBean
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.provider.BaseItemProvider as BaseAdapter2

class HomePreferenceProvider(override val itemViewType: Int, override val layoutId: Int) :
    BaseAdapter2<VoHomeRecommendBean>() {

    override fun convert(helper: BaseViewHolder, item: VoHomeRecommendBean) {
        // The listener is replaced on every bind, and the bound item is not read.
        helper.getView<View>(R.id.exposureLayout).setOnClickListener {
            //去填写偏好
            ARouter.getInstance()
                    .build("/model_user_setting/preference")
                    .withBoolean("isRefresh", true)
                    .navigation(context)
        }
    }
}
