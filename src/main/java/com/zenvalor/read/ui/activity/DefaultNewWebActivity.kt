/*
 * Shows a page that hosts a WelfareFragment declared in its layout and lets that fragment set the
 * title bar's centre text through a callback.
 */
package com.zenvalor.read.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.zenvalor.lib.base.app.AppActivity
import com.zenvalor.read.R
import com.zenvalor.read.databinding.ActivityDefayltNewWebBinding
import com.zenvalor.read.ui.fragment.WelfareFragment

@Route(path = "/model_web_comment/default_new_web")
class DefaultNewWebActivity: AppActivity() {
    lateinit var binding: ActivityDefayltNewWebBinding
   override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Runs whenever the fragment's callback fires and writes the given string to the title bar.
     */
    private fun setCenterTitle(activity: DefaultNewWebActivity, str: String) {
        activity.binding.titleBar.setCenterTestView(str)
    }


    override fun initData() {

    }

    override fun initView() {
        binding = ActivityDefayltNewWebBinding.inflate(
            layoutInflater
        )
        // The fragment is looked up only after setContentView, because the layout that declares it
        // must be inflated first.
        setContentView(binding.root)
        (supportFragmentManager.findFragmentById(R.id.welfarefragment) as WelfareFragment).setT { str -> setCenterTitle(this, str) }
    }
}
