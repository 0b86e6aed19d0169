/*
 * Lets the user choose an avatar, either from server-supplied grids of female and male default
 * heads or from a local image that is uploaded first, and then saves the chosen URL to the user
 * profile. initView builds the two grids. Their click handlers share one selection across both
 * lists and write the picked URL into headUrl. initData wires the buttons, shows the current or
 * pending avatar and fetches the default lists. A local pick runs from the permission check
 * through the picker to uploadHeadImage, which replaces headUrl with the server path on success.
 * Save posts headUrl, returns it with isdefaultImg to the caller and finishes.
 */
package com.zenvalor.read.ui.activity

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.hjq.http.model.FileContentResolver
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.zenvalor.base.info.BookCommConfigBean
import com.zenvalor.lib.base.BaseDialog
import com.zenvalor.lib.base.app.AppActivity
import com.zenvalor.lib.http.model.HttpData
import com.zenvalor.lib.http.model.apis.UploadFileApi
import com.zenvalor.lib.http.model.http.HttpApi
import com.zenvalor.read.R
import com.zenvalor.read.bean.HeadBean
import com.zenvalor.read.databinding.ActivityHeadportraitBinding
import com.zenvalor.read.ui.adapter.HeadPortAdapter

import java.io.File

import com.hjq.http.EasyHttp
import com.zenvalor.lib.http.model.HttpListenerAdapter

import callback.HttpCallback

import app.user.UserSession

import api.BookShelfApi

import picture.PictureSelectorHelper

import imageloader.ImageLoader2

import dialog.MessageDialog

import toast.ToastUtils

import permission.PermissionUtils

import imageutils.ImageUtils

class HeadPortraitPersonalizationActivity : AppActivity() {
    private lateinit var binding: ActivityHeadportraitBinding
    /**
     * URL that Save submits. It starts as the session's approved head, and a grid pick or a
     * successful upload replaces it.
     */
    private var headUrl: String? = null
    /**
     * Preview source. It is first the local file's URI and, after a successful upload, the parsed
     * server path.
     */
    private var headUri: Uri? = null
    private var femaleAdapter: HeadPortAdapter? = null
    private var maleAdapter: HeadPortAdapter? = null
    /**
     * Set true only after a successful upload and false after a grid pick. It is returned to the
     * caller in the result intent.
     */
    private var isdefaultImg: Boolean? = false

    // 使用 lazy 延迟初始化列表
    private val femaleHeads by lazy { arrayListOf<HeadBean>() }
    private val maleHeads by lazy { arrayListOf<HeadBean>() }

    /**
     * The content view is set in initView from the view binding, not from this id.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    override fun initView() {
        binding = ActivityHeadportraitBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 初始化 RecyclerView
        femaleAdapter = HeadPortAdapter()
        maleAdapter = HeadPortAdapter()
        binding.femaleRecycler.apply {
            // Five heads per row.
            layoutManager = GridLayoutManager(context, 5)
            adapter = femaleAdapter
            // Clears the first selected item in each list and stops there. At most one item is
            // ever selected, because each click first clears both lists and then marks exactly
            // one.
            femaleAdapter?.setOnItemClickListener { _, _, position ->

                for (i in femaleAdapter?.data!!.indices) {
                    if (femaleAdapter?.data!![i].isSelect!!) {
                        femaleAdapter?.data!![i].isSelect = false
                        break
                    }
                }

                for (i in maleAdapter?.data!!.indices) {
                    if (maleAdapter?.data!![i].isSelect!!) {
                        maleAdapter?.data!![i].isSelect = false
                        break
                    }
                }

                // Marks the tapped head after the clearing loops, so it stays the only selected
                // item.
                femaleAdapter!!.getItem(position).isSelect = true

                // Both adapters are refreshed because the cleared item may sit in either list.
                femaleAdapter!!.notifyDataSetChanged()
                maleAdapter!!.notifyDataSetChanged()


                ImageLoader2.with(this@HeadPortraitPersonalizationActivity)
                    .placeholder(R.drawable.person_icon)
                    .error(R.drawable.person_icon)
                    .load(femaleAdapter!!.getItem(position).head).into(binding.headImage)
                // Only records the choice; nothing is sent to the server until Save is tapped.
                headUrl = femaleAdapter!!.getItem(position).head

                isdefaultImg = false
            }

        }

        binding.maleRecycler.apply {
            layoutManager = GridLayoutManager(context, 5)
            adapter = maleAdapter
            // Mirror of the female handler, with the two lists swapped.
            maleAdapter?.setOnItemClickListener { _, _, position ->

                for (i in maleAdapter?.data!!.indices) {
                    if (maleAdapter?.data!![i].isSelect!!) {
                        maleAdapter?.data!![i].isSelect = false
                        break
                    }
                }

                for (i in femaleAdapter?.data!!.indices) {
                    if (femaleAdapter?.data!![i].isSelect!!) {
                        femaleAdapter?.data!![i].isSelect = false
                        break
                    }
                }

                maleAdapter!!.getItem(position).isSelect = true

                maleAdapter!!.notifyDataSetChanged()
                femaleAdapter!!.notifyDataSetChanged()

                ImageLoader2.with(this@HeadPortraitPersonalizationActivity)
                    .placeholder(R.drawable.person_icon)
                    .error(R.drawable.person_icon)
                    .load(maleAdapter!!.getItem(position).head).into(binding.headImage)
                headUrl = maleAdapter!!.getItem(position).head

                isdefaultImg = false

            }

        }

        // Seeds headUrl with the approved head, so Save without any change resubmits the current
        // avatar.
        headUrl = UserSession.getInstance().userDetailsVo.head

    }

    override fun initData() {
        binding.titleBar.setViewClickListener(R.id.tv_right) { view ->
            onSaveClick(
                view
            )
        }
        binding.changeHeadButton.setOnClickListener { view -> onChangeHeadClick(view) }

        binding.headImage.setOnClickListener { view ->
            onHeadPreviewClick(
                view
            )
        }

        // 加载头像图片
        if (UserSession.getInstance().userInfo.userDetailsVo.auditHeadStatus == 1) {
            ImageLoader2.with(this@HeadPortraitPersonalizationActivity)
                .placeholder(R.drawable.person_icon)
                .error(R.drawable.person_icon)
                .load(UserSession.getInstance().userDetailsVo.waitAuditHead).into(binding.headImage)
        } else {
            ImageLoader2.with(this@HeadPortraitPersonalizationActivity)
                .placeholder(R.drawable.person_icon)
                .error(R.drawable.person_icon)
                .load(UserSession.getInstance().userDetailsVo.head).into(binding.headImage)
        }
        loadDefaultHeads()
    }

    private fun onChangeHeadClick(unusedView: View) {
        // Both camera and media-image access must be held; if either is missing, the explanatory
        // dialog appears instead of the picker.
        if (!PermissionUtils.hasPermission(
                this,
                arrayOf("android.permission.CAMERA", "android.permission.READ_MEDIA_IMAGES")
            )
        ) {
            // The dialog cannot be dismissed by touching outside or going back, so one of its two
            // buttons must be tapped.
            MessageDialog.Builder(this)
                .setMessage("更换头像功能需要申请相机权限/存储权限，如果用户拒绝授权，将会影响使用此功能")
                .setText(R.id.tv_ui_cancel, "取消使用")
                .setText(R.id.tv_ui_confirm, "授权使用")
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .setOnClickListener(
                    R.id.tv_ui_cancel,
                    BaseDialog.OnClickListener<View> { dialog: BaseDialog?, v: View? ->
                        dismissDialog(
                            dialog!!, v
                        )
                    })
                .setOnClickListener(
                    R.id.tv_ui_confirm,
                    BaseDialog.OnClickListener<View> { dialog: BaseDialog?, v: View? ->
                        onPermissionConfirm(
                            dialog!!, v
                        )
                    })
                .show()
            return
        }
        openImagePicker()
    }

    private fun dismissDialog(option: BaseDialog, view: View?) {
        option.dismiss()
    }

    /**
     * Dismisses the dialog and opens the picker directly; this code makes no permission request of
     * its own.
     */
    private fun onPermissionConfirm(option: BaseDialog, view: View?) {
        option.dismiss()
        openImagePicker()
    }

    /**
     * Previews headUrl as a single-item list starting at index 0, after ImageUtils.toImageUrl
     * converts it.
     */
    private fun onHeadPreviewClick(view: View) {
        PictureSelectorHelper.preview(
            this,
            0,
            PictureSelectorHelper.toLocalMedia(ImageUtils.toImageUrl(headUrl))
        )
    }

    /**
     * Does nothing while headUrl is null.
     */
    private fun onSaveClick(view: View) {
        headUrl?.let { updateUserHead(it) }
    }


    /**
     * Shows the local image at once, then uploads it. Only a response code of 0 swaps the preview
     * and headUrl to the returned server path and marks isdefaultImg; any other code shows a toast
     * with that code.
     */
    private fun uploadHeadImage(file: File, isDelete: Boolean) {
        // Uses the resolver's content URI when the file is a FileContentResolver, otherwise a file
        // URI.
        headUri = if (file is FileContentResolver) file.contentUri else Uri.fromFile(file)
        ImageLoader2.with(this@HeadPortraitPersonalizationActivity)
            .placeholder(R.drawable.person_icon)
            .error(R.drawable.person_icon)
            .load(headUri).into(binding.headImage)

        EasyHttp.post(this).api(UploadFileApi("common/upload/uploadImg").setImage(file))
            .request(HttpListenerAdapter<HttpData<String?>>(object : HttpCallback<HttpData<String?>> {
                override fun onSucceed(data: HttpData<String?>) {
                    try {
                        if (data.code == 0) {
                            isdefaultImg = true
                            val path = data.data
                            headUri = Uri.parse(path)
                            ImageLoader2.with(this@HeadPortraitPersonalizationActivity)
                                .placeholder(R.drawable.person_icon)
                                .error(R.drawable.person_icon)
                                .load(headUri).into(binding.headImage)
                            headUrl = path
                        } else {
                            ToastUtils.show(getString(R.string.str_update_head_fail) + "：错误码：" + data.code)
                        }
                    } catch (e: Exception) {
                        ToastUtils.show(getString(R.string.str_update_head_fail) + "：错误信息：" + e.message)
                        e.printStackTrace()
                    }

                    // Runs after every onSucceed, whatever the code; the file is not deleted on
                    // onFail. The only caller in this class passes false.
                    if (isDelete) {
                        file.delete()
                    }
                }

                override fun onFail(e: Exception) {
                    ToastUtils.show(getString(R.string.str_update_head_fail) + "：" + "onFail：" + e.message)
                }
            }))
    }

    /**
     * The parameter shadows the field, so the result intent names the field explicitly; both hold
     * the same value here.
     */
    private fun updateUserHead(headUrl: String) {
        HttpApi.with(this).api("userDetailsInfo/UserDetails/updateUserDetails")
            .params("userDetailsId", UserSession.getInstance().userId)
            .params("head", if (TextUtils.isEmpty(headUrl)) null else headUrl)
            .request(object : HttpCallback<HttpData<Void>?> {
                // Any success callback counts as saved; the response body is not inspected.
                override fun onSucceed(data: HttpData<Void>?) {
                    setResult(RESULT_OK, Intent().putExtra("headUrl", this@HeadPortraitPersonalizationActivity.headUrl)
                        .putExtra("isdefaultImg", isdefaultImg))
                    finish()
                }

                override fun onFail(e: Exception) {
                    ToastUtils.show(R.string.str_update_info_fail)
                }
            })
    }

    private fun handleLocalMedia(localMedia: LocalMedia) {
        // Resolves the picked item to a file path. If nothing exists at that path, only a toast is
        // shown.
        val avatarFile: File = File(PictureSelectorHelper.getRealPath(localMedia))
        if (avatarFile.exists()) {
            // 处理选择的图片
            uploadHeadImage(avatarFile, false)
        } else {
            ToastUtils.show(getString(R.string.str_update_head_fail) + "：错误信息：" + "file is null")
            return
        }
    }

    /**
     * Fetches the "head_default" config and wraps every female and male entry as an unselected
     * HeadBean. Both lists must be non-null, or the !! throws.
     */
    private fun loadDefaultHeads() {
        BookShelfApi.getCommConfig("head_default", object : HttpCallback<HttpData<BookCommConfigBean>>{
            override fun onSucceed(result: HttpData<BookCommConfigBean>) {
                if (result.isSuccess) {
                    val bookCommConfigBean = result.data

                    // Items are appended to the lazy lists, so each call adds to whatever was
                    // loaded before.
                    for (item in bookCommConfigBean?.female!!) {
                        femaleHeads.add(HeadBean(item, false))
                    }
                    for (item in bookCommConfigBean.male!!) {
                        maleHeads.add(HeadBean(item, false))
                    }
                    maleAdapter?.setList(maleHeads)
                    femaleAdapter?.setList(femaleHeads)
                }
            }


            // A failed fetch leaves both grids empty and shows nothing to the user.
            override fun onFail(e: Exception) {

            }

        })

    }

    /**
     * Opens the image picker and uses only the first result.
     */
    private fun openImagePicker() {
        PictureSelectorHelper.select(this, object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: ArrayList<LocalMedia>?) {
                if (result != null && !result.isEmpty()) {
                    val localMedia: LocalMedia = result[0] // 获取选中的图片或视频，这里只处理第一个
                    handleLocalMedia(localMedia)
                } else {
                    // A null or empty result shows a failure toast.
                    ToastUtils.show(getString(R.string.str_update_head_fail) + "：错误信息：" + "文件不存在")
                }
            }

            // Cancelling keeps the current preview and headUrl unchanged.
            override fun onCancel() {
                // 用户取消了图片选择或操作
            }
        })
    }
}
