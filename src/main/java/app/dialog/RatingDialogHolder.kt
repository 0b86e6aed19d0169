/*
 * Builds a rating dialog, anchored to the bottom of the screen, that pairs a star bar with a text
 * input and reports the typed text and a score to a RatingListener. Both setScore and the star-bar
 * change listener turn a star count from 1 to 5 into a doubled score from 2 to 10 and set a
 * matching description. About 300 ms after construction the input takes focus and the soft
 * keyboard is requested. Submit goes to onSubmit and close goes to onCancel, and neither click
 * handler dismisses the dialog itself.
 */
package app.dialog

import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.zenvalor.base.widget.view.RatingBar
import com.zenvalor.lib.base.BaseDialog
import com.zenvalor.read.R
import util.ScreenUtils

class RatingDialogHolder {

    interface RatingListener {

        fun onSubmit(dialog: BaseDialog?, content: String, score: Int)

        /**
         * The default body forwards to handleRatingDismiss, whose body is empty, so implementers
         * need to override only onSubmit.
         */
        fun onCancel(dialog: BaseDialog?) {
            handleRatingDismiss(this, dialog)
        }
    }

    class RatingDialog(context: Context?) : BaseDialog.Builder<RatingDialog>(context) {

        /**
         * These lazy lookups resolve on first use, which happens in init after setContentView has
         * set the layout.
         */
        private val input: EditText by lazy {
            findViewById(R.id.editcount)
        }

        val ivClose: ImageView by lazy {
            findViewById(R.id.ivClose)
        }

        private val sureButton: TextView by lazy {
            findViewById(io.legado.app.R.id.tvSure)
        }

        private val descView: TextView by lazy {
            findViewById(R.id.describe)
        }

        private val ratingBar: RatingBar by lazy {
            findViewById(R.id.attitudeStar)
        }

        // 评分
        private var score = 0

        // 事件
        private var listener: RatingListener? = null

        /**
         * Shows the raw star count on the bar and stores its doubled score. For example,
         * setScore(3) shows three stars, stores 6 and sets the description to 一般般. Values outside
         * 1 to 5 are stored unchanged and leave the description as it was.
         */
        fun setScore(score: Int): RatingDialog {
            this.score = score
            // The bar gets the star count because the doubling happens in the when block below,
            // after this call.
            ratingBar.setStar(this.score)
            when (score) {
                1 -> {
                    this.score = 2
                    descView.text = "太差了"
                }

                2 -> {
                    this.score = 4
                    descView.text = "不太好"
                }

                3 -> {
                    this.score = 6
                    descView.text = "一般般"
                }

                4 -> {
                    this.score = 8
                    descView.text = "还不错"
                }

                5 -> {
                    this.score = 10
                    descView.text = "超精彩"
                }
            }
            return this
        }

        /**
         * Returns this for chaining; passing null clears the listener, so both buttons then do
         * nothing.
         */
        fun setListener(listener: RatingListener?): RatingDialog {
            this.listener = listener
            return this
        }

        init {
            setContentView(R.layout.dialog_book_rating)
            setGravity(Gravity.BOTTOM)
            // With outside touches and back presses both unable to cancel, the close icon is the
            // only exit the dialog itself offers.
            setCanceledOnTouchOutside(false)
            setCancelable(false)
            // getContext() must be an AppCompatActivity here, or the cast throws
            // ClassCastException; the width is the first element of the screen size.
            setWidth(ScreenUtils.getScreenSize(getContext() as AppCompatActivity)[0])
            ratingBar.setOnRatingChangeListener { star ->
                when (star.toInt()) {
                    1 -> {
                        this.score = 2
                        descView.text = "太差了"
                    }

                    2 -> {
                        this.score = 4
                        descView.text = "不太好"
                    }

                    3 -> {
                        this.score = 6
                        descView.text = "一般般"
                    }

                    4 -> {
                        this.score = 8
                        descView.text = "还不错"
                    }

                    5 -> {
                        this.score = 10
                        descView.text = "超精彩"
                    }
                }
            }
            input.movementMethod = ScrollingMovementMethod.getInstance()
            val inputMethodManager = getContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Runs 300 ms later through the input's message queue, so focus and the keyboard are
            // requested after construction finishes rather than during it.
            input.postDelayed({
                input.requestFocus()
                inputMethodManager.showSoftInput(input, 0)
            }, 300)
            sureButton.setOnClickListener {
                // Sends the current score, which stays 0 if neither setScore nor the star bar ever
                // supplied a value from 1 to 5.
                listener?.onSubmit(getDialog(), input.text.toString(), score)
            }
            ivClose.setOnClickListener {
                // With the default onCancel, this does nothing and the dialog stays open unless
                // the listener dismisses it.
                listener?.onCancel(getDialog())
            }
        }
    }
}
