/*
 * Shows one banner page per level: the level's number and a growth line comparing the user's
 * growth with the level's. The user's growth is shared by all pages and read at bind time.
 */
package com.zenvalor.read.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.youth.banner.adapter.BannerAdapter
import com.zenvalor.read.R
import com.zenvalor.read.bean.LevelBean
import com.zenvalor.read.bean.UserLevelBean

/**
 * One banner page a level: its number and the growth it needs against the user's own.
 */
class LevelBannerAdapter : BannerAdapter<LevelBean, LevelBannerAdapter.Holder>(null) {

    /**
     * Null until setUserInfo is called; pages bound meanwhile show 0 growth.
     */
    private var userInfo: UserLevelBean.UserInfo? = null

    /**
     * Does not redraw pages already bound; pages pick up the new value when they are next bound.
     */
    fun setUserInfo(userInfo: UserLevelBean.UserInfo?) {
        this.userInfo = userInfo
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(LayoutInflater.from(parent.context).inflate(R.layout.level_banner_item, parent, false))
    }

    override fun onBindView(holder: Holder, data: LevelBean, position: Int, size: Int) {
        holder.name.text = holder.itemView.context.getString(R.string.level_name, data.level)
        // With no user info or no growth value, 0 is used. For a level needing 500, the line is
        // built from 0 and 500.
        val grown = userInfo?.grownValue ?: 0
        holder.grown.text = holder.itemView.context.getString(R.string.level_grown, grown, data.grownValue)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.level_name)
        val grown: TextView = view.findViewById(R.id.level_grown)
    }
}
