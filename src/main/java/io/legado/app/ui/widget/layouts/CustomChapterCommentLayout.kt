/*
 * Adds a strip under a chapter with a tip button and a vote button whose labels show counts read
 * from ReadBook. When no user is logged in, either tap opens the login route instead of calling
 * ReadBook.callBack. All three constructors wire the same listeners and then fill labels and
 * colours once. After that, callers must call refreshChapterComment when counts change and
 * refreshUI when the reading style changes.
 */
package io.legado.app.ui.widget.layouts

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import app.user.UserSession
import io.legado.app.R
import io.legado.app.databinding.ReaderViewChapterCommentBinding
import io.legado.app.help.config.ReadBookConfig
import io.legado.app.model.ReadBook
import com.alibaba.android.arouter.launcher.ARouter
class CustomChapterCommentLayout : RelativeLayout {

    private val binding: ReaderViewChapterCommentBinding
    /**
     * Last non-zero size seen in onLayout; a zero-size pass leaves these unchanged.
     */
    var visibleHeight: Int = 0
    var visibleWidth: Int = 0

    constructor(context: Context) : super(context) {
        binding =
            ReaderViewChapterCommentBinding.inflate(LayoutInflater.from(context), this, true)

        // The login check comes first, so a logged-out tap never reaches chapterReward.
        binding.chapterReward.setOnClickListener {
            //未登录时跳转登录页
            if (UserSession.getInstance().isNoLogin) {
                ARouter.getInstance().build("/model_login/Login").navigation(context)
                return@setOnClickListener
            }
            ReadBook.callBack?.chapterReward()
        }
        binding.voteTicket.setOnClickListener {
            if (UserSession.getInstance().isNoLogin) {
                ARouter.getInstance().build("/model_login/Login").navigation(context)
                return@setOnClickListener
            }
            ReadBook.callBack?.chapterVote()
        }

        refreshChapterComment()
        refreshUI()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding =
            ReaderViewChapterCommentBinding.inflate(LayoutInflater.from(context), this, true)

        binding.chapterReward.setOnClickListener {
            if (UserSession.getInstance().isNoLogin) {
                ARouter.getInstance().build("/model_login/Login").navigation(context)
                return@setOnClickListener
            }
            ReadBook.callBack?.chapterReward()
        }
        binding.voteTicket.setOnClickListener {
            if (UserSession.getInstance().isNoLogin) {
                ARouter.getInstance().build("/model_login/Login").navigation(context)
                return@setOnClickListener
            }
            ReadBook.callBack?.chapterVote()
        }

        refreshChapterComment()
        refreshUI()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        binding =
            ReaderViewChapterCommentBinding.inflate(LayoutInflater.from(context), this, true)

        binding.chapterReward.setOnClickListener {
            if (UserSession.getInstance().isNoLogin) {
                ARouter.getInstance().build("/model_login/Login").navigation(context)
                return@setOnClickListener
            }
            ReadBook.callBack?.chapterReward()
        }
        binding.voteTicket.setOnClickListener {
            if (UserSession.getInstance().isNoLogin) {
                ARouter.getInstance().build("/model_login/Login").navigation(context)
                return@setOnClickListener
            }
            ReadBook.callBack?.chapterVote()
        }

        refreshChapterComment()
        refreshUI()
    }

    /**
     * style is a colour resource id, applied to both text and stroke of both buttons so they
     * always match.
     */
    private fun refreshButton(style: Int) {
        binding.chapterReward.setTextColor(ContextCompat.getColor(context, style))
        binding.chapterReward.strokeColor = ContextCompat.getColor(context, style)

        binding.voteTicket.setTextColor(ContextCompat.getColor(context, style))
        binding.voteTicket.strokeColor = ContextCompat.getColor(context, style)
    }

    @SuppressLint("SetTextI18n")
    private fun setTipsCountInfos() {

        // A count of 42 shows "打赏 (42)", and anything from 100 up shows "打赏(99+)".
        if (ReadBook.tipsCount <= 99) {
            binding.chapterReward.text = "打赏 (${ReadBook.tipsCount})"
        } else {
            binding.chapterReward.text = "打赏(99+)"
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setVotePicket() {
        // Same 99 cap as the tip label, using the vote count.
        if (ReadBook.mVotePicketNum <= 99) {
            binding.voteTicket.text = "投票 (${ReadBook.mVotePicketNum})"
        } else {
            binding.voteTicket.text = "投票(99+)"
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Records the size only when both sides are positive and at least one differs from the
        // stored value.
        if (width > 0 && height > 0 && (width != visibleWidth || height != visibleHeight)) {
            visibleHeight = height
            visibleWidth = width
        }
    }

    fun refreshChapterComment() {
        // Without a book the labels keep the text from the inflated layout.
        if (ReadBook.book != null) {
            setTipsCountInfos()
            setVotePicket()
        }
    }

    fun refreshUI() {
        // Style index 4 gets the lighter 999999 grey, and every other style gets 333333.
        if (ReadBookConfig.styleSelect == 4) {
            refreshButton(R.color.color_999999)
        } else {
            refreshButton(R.color.color_333333)
        }
    }
}
