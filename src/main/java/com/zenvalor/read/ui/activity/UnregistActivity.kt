/*
 * Hosts the account deregistration flow as two fragments stacked in a single container. initView
 * shows the first step through showFragment(0). Each step is added on top of the previous one and
 * recorded on the back stack under its tag. The back arrow, the system back button and the back
 * key all go through onKeyDown, which pops one step while more than one is stacked and otherwise
 * finishes the activity.
 */
package com.zenvalor.read.ui.activity

import android.annotation.SuppressLint
import android.view.KeyEvent
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.alibaba.android.arouter.facade.annotation.Route
import com.zenvalor.lib.base.app.AppActivity
import com.zenvalor.read.R
import com.zenvalor.read.ui.fragment.UnregisPhoneFragment
import com.zenvalor.read.ui.fragment.UnregistFragment

/**
 * 注销账号
 */
@Route(path = "/model_user_setting/unregistActivity",extras = 43536)
class UnregistActivity : AppActivity() {

    /**
     * A click here goes through onKeyDown, just like the hardware back key.
     */
    private val backLayout: RelativeLayout? by lazy {
        findViewById(com.zenvalor.read.R.id.backRL)
    }
    /**
     * Each step's fragment is created once per activity instance, and addFragment refuses to add
     * one twice.
     */
    private val unregistFragment: UnregistFragment = UnregistFragment()
    private val unregisPhoneFragment: UnregisPhoneFragment =
        UnregisPhoneFragment()

    private val fragmentManager: FragmentManager = supportFragmentManager

    override fun getLayoutId() = com.zenvalor.read.R.layout.unregist_activity

    override fun initData() {
        // 注销界面
    }

    override fun initView() {
        backLayout?.setOnClickListener(View.OnClickListener { onKeyDown(KeyEvent.KEYCODE_BACK, null) })
        showFragment(0)
    }

    // The first step's fragment opens the second (type 1).
    @SuppressLint("WrongConstant")
    fun showFragment(type: Int) {
        // Any type other than 0 or 1 does nothing.
        when (type) {
            0 -> {
                addFragment(unregistFragment, fragmentManager.beginTransaction(), "unregistFragment")
            }
            1 -> {
                addFragment(
                    unregisPhoneFragment, fragmentManager.beginTransaction(),
                    "unregisPhoneFragment"
                )
            }
            else -> {
            }
        }
    }

    @SuppressLint("WrongConstant")
    private fun addFragment(
        fragment: Fragment,
        ft: FragmentTransaction,
        tag: String
    ) {
        // Both checks must pass, so a repeated call, such as a double tap, or a fragment already
        // registered under the tag adds nothing.
        if (!fragment.isAdded && fragmentManager.findFragmentByTag(tag) == null) {
            // The arguments are, in order, enter, exit, pop-enter and pop-exit animations.
            ft.setCustomAnimations(
                R.anim.slide_in_right, R.anim.slide_in_right,
                R.anim.slide_out_left, R.anim.slide_out_right
            )
            // Added to the back stack before the commit: a committed transaction takes no more.
            ft.addToBackStack(tag)
            // commitAllowingStateLoss still commits after the state has been saved, but the change
            // can be lost if the activity is recreated.
            ft.add(R.id.container, fragment, tag).commitAllowingStateLoss()
        }
    }

    override fun onBackPressed() {
        onKeyDown(KeyEvent.KEYCODE_BACK, null)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            // With both steps shown the count is 2, so the second step is popped. With one step
            // the activity finishes instead, which keeps the container from being left empty.
            if (fragmentManager.backStackEntryCount>1){
                fragmentManager.popBackStack()
            }else{
                finish()
            }
            // The back key is consumed here, so the default handling never sees it.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
