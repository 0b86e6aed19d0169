/*
 * Item provider that binds a BookBean to a book row showing its name, a description line and a
 * cover image. The view type and layout both come from the constructor, so one class can serve
 * several row kinds in a multi-type list.
 */
package square.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvalor.base.info.BookBean
import com.zenvalor.base.utils.SystemUtil
import com.zenvalor.lib.imgloader.ImageLoader
import com.zenvalor.module.square.R
import com.chad.library.adapter.base.provider.BaseItemProvider as BaseAdapter2
import util.StringUtils

class BookAdapter(
    private val type: Int,
    private val resourceId:Int,
): BaseAdapter2<BookBean>() {

    override val layoutId: Int
        get() = this.resourceId

    override val itemViewType: Int
        get() = this.type

    override fun convert(holder: BaseViewHolder, item: BookBean) {
        holder.setText(R.id.tvBookName,item.bookName)
        // Each optional part adds its own " · " separator only when non-empty. For example,
        // readType A with an empty status gives "A · " followed by the formatted read count and
        // 人在读.
        val readType = if (StringUtils.isEmpty(item.readType)) "" else item.readType + " · "
        val readStatus = if (StringUtils.isEmpty(item.serialStatusName)) "" else item.serialStatusName + " · "
        holder.setText(R.id.tvBookDesc, "${readType}${readStatus}${SystemUtil.formatCount(item.readCount.toString(), false)}人在读")
        val icon:ImageView = holder.getView(R.id.ivBookCover)
        ImageLoader.getInstance().loadImage(icon, item.cover)
    }
}
