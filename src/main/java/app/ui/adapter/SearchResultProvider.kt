/*
 * Binds one search hit: chapter title, content rendered from HTML, book name, description, read
 * count and cover. A click on the card opens that chapter in the reader with matchConten, the
 * search page as referer and an empty node name.
 */
package app.ui.adapter

import android.text.Html
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.imageview.ShapeableImageView
import com.zenvalor.base.widget.layout.RoundLinearLayout
import com.zenvalor.read.R
import com.zenvalor.read.bean.SearchResultBean
import com.chad.library.adapter.base.provider.BaseItemProvider as BaseAdapter2
import imageloader.ImageLoader2
import util.ReaderNavigator

class SearchResultProvider(override val itemViewType: Int, override val layoutId: Int) :
    BaseAdapter2<SearchResultBean>() {

    override fun convert(helper: BaseViewHolder, item: SearchResultBean) {
        val itemObjData = item.contentBean
        helper.setText(R.id.search_content_chapter, itemObjData.title)
        // Content is parsed as HTML, so markup in the text shows as styled text rather than as raw
        // tags.
        helper.setText(R.id.search_book_content,Html.fromHtml(itemObjData.content))
        helper.setText(R.id.search_content_name, itemObjData.bookName)
        helper.setText(R.id.search_content_tv, itemObjData.bookDesc)
        helper.setText(R.id.search_read_num, "${itemObjData.readCount}人在读")
        val ivHeadImg = helper.getView<ShapeableImageView>(R.id.book_content_img)
        ImageLoader2.with(ivHeadImg.context).load(itemObjData.cover).into(ivHeadImg)
        // The listener is reset on each bind, so a recycled card opens the book captured from the
        // current item.
        helper.getView<RoundLinearLayout>(R.id.search_content_llt).setOnClickListener {
            ReaderNavigator.openBookChapter(
                    context, itemObjData.bookId.toString(), itemObjData.id.toString(),
                    itemObjData.matchConten, "搜索页", ""
            )
        }
    }

}
