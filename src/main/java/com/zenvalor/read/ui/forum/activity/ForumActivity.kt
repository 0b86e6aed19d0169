/*
 * Adds the dynamic feed fragment once and passes the activity's intent extras to it as arguments.
 */
package com.zenvalor.read.ui.forum.activity

import com.zenvalor.lib.base.app.AppActivity
import com.zenvalor.read.R
import com.zenvalor.read.ui.forum.fragment.DynamicFragment

/** Hosts the dynamic feed ([DynamicFragment]). */
class ForumActivity : AppActivity() {

    override fun getLayoutId(): Int = R.layout.forum_activity

    override fun initView() {
        // Skipped when the container already holds a fragment, as happens after recreation
        // restores it, so the feed is not added twice.
        if (supportFragmentManager.findFragmentById(R.id.forum_container) == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.forum_container, DynamicFragment().apply { arguments = intent.extras })
                .commitNow()
        }
    }

    override fun initData() {
    }
}
