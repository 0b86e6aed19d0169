/*
 * Shows a gallery of the user's growth levels and, for the selected level, its neighbouring level
 * numbers and a list of rewards to claim. initData fetches the level list, fills the banner and
 * jumps to the user's own level. Each page change goes through showLevel, which records the
 * level's id in grownId and refills the reward list. A claim tap posts that grownId with the
 * reward id and, on success, updates the tapped row in place. initView must run before anything
 * that reads binding.
 */
package com.zenvalor.read.ui.activity

import android.graphics.drawable.Drawable
import android.view.View
import app.api.ApiEndpoints
import callback.HttpCallback
import com.alibaba.android.arouter.facade.annotation.Route
import com.zenvalor.base.widget.StatusLayout
import com.zenvalor.lib.base.app.AppActivity
import com.zenvalor.lib.http.model.HttpData
import com.zenvalor.lib.http.model.http.HttpApi
import com.zenvalor.read.R
import com.zenvalor.read.bean.LevelBean
import com.zenvalor.read.bean.RewardBean
import com.zenvalor.read.bean.UserLevelBean
import com.zenvalor.read.databinding.LevelCenterActivityBinding
import com.zenvalor.read.ui.adapter.LevelBannerAdapter
import com.zenvalor.read.ui.adapter.LevelCenterWelfareAdapter
import com.youth.banner.listener.OnPageChangeListener
import callback.HttpCallback as HttpListener
import com.alibaba.android.arouter.launcher.ARouter
import app.ui.status.StatusView as StatusListener
import toast.ToastUtils

@Route(extras = 43536, path = "/home/page_level_center")
class LevelCenterActivity : AppActivity(), StatusListener {

    /**
     * Assigned in initView. getStatusLayout and showLevel read it, so calling them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: LevelCenterActivityBinding

    private var bannerAdapter: LevelBannerAdapter? = null

    private var welfareAdapter: LevelCenterWelfareAdapter? = null

    /**
     * Null until the level-list request succeeds, and showLevel does nothing while it is null or
     * empty.
     */
    private var levelList: MutableList<LevelBean>? = null

    /**
     * Id of the level last passed to showLevel, sent as grownId when a reward is claimed.
     */
    private var grownId: Int = 0

    /** 当前等级 */
    private var currentPosition: Int = 0

    /** 当前奖励 */
    private var rewardPosition: Int = 0

    /**
     * The status views (loading, empty, hidden) are drawn in this layout from the binding.
     */
    override fun getStatusLayout(): StatusLayout {
        return binding.statusLayout
    }

    // The content view is inflated through view binding in initView
    override fun getLayoutId(): Int {
        return 0
    }

    override fun initView() {
        binding = LevelCenterActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.titleBar.setViewClickListener(R.id.tv_right) {
            ARouter.getInstance().build("/model_web_comment/common_web").withString("url", ApiEndpoints.URL_USER_LEVEL_EXPLAIN)
                .withTransition(R.anim.bs_right_in_activity, R.anim.bs_right_out_activity).navigation(context)
        }

        welfareAdapter = LevelCenterWelfareAdapter()
        binding.recyclerView.adapter = welfareAdapter

        bannerAdapter = LevelBannerAdapter()
        binding.banner.setBannerGalleryEffect(7, 7, 10)
        binding.banner.adapter = bannerAdapter
        binding.banner.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // currentPosition is kept in step with the visible page so a later claim updates the
            // rewards of the level on screen.
            override fun onPageSelected(position: Int) {
                currentPosition = position
                showLevel(position)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        welfareAdapter?.addChildClickViewIds(R.id.get_bt)
        welfareAdapter?.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.get_bt) {
                // Saved before the request so the callback knows which row to update. A second tap
                // before the response arrives overwrites it.
                rewardPosition = position
                val bean = adapter.getItem(position) as RewardBean
                requestReward(bean.id)
            }
        }
    }

    override fun initData() {
        showLoading()
        requestLevelList()
    }

    private fun requestReward(id: Int) {
        // Only onSucceed is overridden here, so the row and the toast change only on a successful
        // response with code 0.
        HttpApi.post(this).api("user/grown/getGrownReward").param("grownId", grownId).param("rewardId", id).request(object : HttpCallback<HttpData<Void?>?> {
            override fun onSucceed(data: HttpData<Void?>?) {
                data?.let {
                    if (it.isSuccess() && it.getCode() == 0) {
                        // The level is looked up in the banner adapter at currentPosition. Its
                        // reward at rewardPosition is set to status 2, and only that row is
                        // redrawn.
                        val bean = bannerAdapter?.getData(currentPosition)
                        if (bean!!.rewardList != null) {
                            bean.rewardList!![rewardPosition].status = 2
                            welfareAdapter?.notifyItemChanged(rewardPosition)
                        }
                        ToastUtils.show(it.getMessage())
                    }
                }
            }
        })
    }

    /**
     * Worked cases: level 1 gives previous 0, so the left label hides and the no_left image is
     * used. Level 30 gives next 31, which is above 30, so the right label hides and no_right is
     * used. Level 15 shows 14 and 16 with the full scale image, which is set first so either
     * branch can override it.
     */
    private fun showLevel(position: Int) {
        if (levelList.isNullOrEmpty()) {
            return
        }
        val bean = levelList?.get(position)
        bean?.let {
            grownId = it.id

            val level = it.level
            val previousLevel = level - 1
            val nextLevel = level + 1

            binding.levelText.text = level.toString()
            binding.levelImage.setImageResource(R.drawable.level_scale_img)

            if (previousLevel > 0) {
                binding.prevLevelText.text = previousLevel.toString()
                binding.prevLevelLayout.visibility = View.VISIBLE
            } else {
                binding.prevLevelText.text = ""
                binding.prevLevelLayout.visibility = View.GONE
                binding.levelImage.setImageResource(R.drawable.level_scale_img_no_left)
            }

            if (nextLevel > 30) {
                binding.nextLevelText.text = ""
                binding.nextLevelLayout.visibility = View.GONE
                binding.levelImage.setImageResource(R.drawable.level_scale_img_no_right)
            } else {
                binding.nextLevelText.text = nextLevel.toString()
                binding.nextLevelLayout.visibility = View.VISIBLE
            }

            val rewardList = it.rewardList
            // The section is hidden for a null or empty list. setList still runs so rows from the
            // previous level are cleared.
            if (rewardList.isNullOrEmpty()) {
                binding.rewardLayout.visibility = View.GONE
            } else {
                binding.rewardLayout.visibility = View.VISIBLE
            }
            welfareAdapter?.setList(rewardList)
        }
    }

    private fun requestLevelList() {
        HttpApi.post(this).api("user/grown/grownList").request(object : HttpListener<HttpData<UserLevelBean?>?> {
            override fun onSucceed(data: HttpData<UserLevelBean?>?) {
                if (data != null) {
                    if (data.getData() != null && data.getCode() == 0) {
                        levelList = data.getData()?.levelList
                        bannerAdapter?.setUserInfo(data.getData()?.userInfo)
                        bannerAdapter?.setDatas(levelList)

                        // The server level is 1-based and banner positions are 0-based, so level 5
                        // maps to position 4. A missing userInfo or level falls back to 0.
                        currentPosition = data.getData()?.userInfo?.level?.minus(1) ?: 0
                        binding.banner.setCurrentItem(currentPosition, false)
                        // Called directly so the labels and rewards are filled without waiting for
                        // a page-selected event from the banner.
                        showLevel(currentPosition)
                        hideStatus()
                    } else {
                        showEmpty()
                    }
                }
            }

            // A failed request shows the empty state in place of the loading view started in
            // initData.
            override fun onFail(e: Exception?) {
                showEmpty()
            }
        })
    }
}
