/*
 * Rows compare their layout position with one stored index, so at most one row shows the mark.
 */
package io.legado.app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import io.legado.app.R
import io.legado.app.data.entities.VoiceTypeBean

/** The listening voices, the selected one marked. */
class ToneSelectAdapter : BaseQuickAdapter<VoiceTypeBean, BaseViewHolder>(R.layout.reader_tone_item) {

    /**
     * -1 matches no position, so nothing is marked at first.
     */
    private var selected = -1

    fun selectPosition(position: Int) {
        selected = position
    }

    override fun convert(holder: BaseViewHolder, item: VoiceTypeBean) {
        holder.setText(R.id.tv_tone_name, item.name)
        // Read only when a row binds, so rows must be refreshed after selectPosition for the mark
        // to move.
        holder.setGone(R.id.iv_tone_selected, holder.layoutPosition != selected)
    }
}
