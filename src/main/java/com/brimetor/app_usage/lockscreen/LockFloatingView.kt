/*
 * Inflates the lock overlay from a layout, fills it from a LockUIBean, and reports user actions to
 * a LockViewCallback. The view is built once in the constructor and exposed through view for the
 * caller to place. bind can run again with a new bean to refresh the blur, avatar, texts and
 * question. Both a completed slide and a right answer call onUnlock, and a tap on the info block
 * calls onContainerClick. Every listener reads the callback field when it fires, so setCallback
 * works before or after bind.
 */
package com.brimetor.app_usage.lockscreen

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.brimetor.app_usage.R
import com.brimetor.app_usage.views.AnswerItemView
import com.brimetor.app_usage.views.AnswerType
import com.brimetor.app_usage.views.slideunlock.SlideUnlockView
import eightbitlab.com.blurview.BlurTarget
import eightbitlab.com.blurview.BlurView
import app.ui.CircleImageTarget
import unlock.SlideUnlockCallback

class LockFloatingView(
    context: Context
) {
    private var floatingRoot: ViewGroup? = null
    private var blurTarget: BlurTarget? = null
    private var blurView: BlurView? = null
    private var backgroundView: View? = null
    private var avatarView: ImageView? = null
    private var nameText: TextView? = null
    private var descText: TextView? = null
    private var centerText: TextView? = null
    private var slideUnlockView: SlideUnlockView? = null
    private var infoLayout: View? = null
    private var questionLayout: View? = null
    private var questionTitleText: TextView? = null
    private var questionText: TextView? = null
    /**
     * Holds four answer slots, in the same order as the answer indexes used in bindQuestion.
     */
    private var answerViews: List<AnswerItemView> = emptyList()

    var view: View? = null
        private set
    private var callback: LockViewCallback? = null
    private var uiBean: LockUIBean? = null

    init {
        inflateView(context)
    }

    private fun inflateView(context: Context) {
        val inflater = LayoutInflater.from(context)
        // Inflated with no parent, so the root's layout params from XML are not applied and
        // whoever adds view must supply them.
        view = inflater.inflate(R.layout.lock_floating_screen, null)

        view?.let {
            floatingRoot = it.findViewById(R.id.floating_root)
            blurTarget = it.findViewById(R.id.target)
            infoLayout = it.findViewById(R.id.cl_info)
            backgroundView = it.findViewById(R.id.view_bg)
            blurView = it.findViewById(R.id.blurView)
            avatarView = it.findViewById(R.id.iv_avatar)
            nameText = it.findViewById(R.id.tv_name)
            descText = it.findViewById(R.id.tv_desc)
            centerText = it.findViewById(R.id.tv_center)
            slideUnlockView = it.findViewById(R.id.view_slide)
            questionLayout = it.findViewById(R.id.fl_question_content)
            questionTitleText = it.findViewById(R.id.tv_title)
            questionText = it.findViewById(R.id.tv_question_content)
            answerViews = listOf(R.id.view_answer_1, R.id.view_answer_2, R.id.view_answer_3, R.id.view_answer_4)
                .map { id -> it.findViewById(id) }
            // Reads callback at click time, so a callback set later is still reached.
            infoLayout?.setOnClickListener {
                callback?.onContainerClick()
            }
        }
    }

    fun bind(context: Context, ui: LockUIBean?) {
        uiBean = ui
        blurTarget?.let { target ->
            blurView?.let { blur ->
                val windowBackground = backgroundView!!.background
                blur.setupWith(target).setFrameClearDrawable(windowBackground)
                    .setBlurRadius(20f)
            }
        }
        uiBean?.let { bean ->
            avatarView?.let {
                // Loads the avatar as a bitmap into a circular target, showing the default avatar
                // while loading and if the load fails.
                Glide.with(context)
                    .asBitmap()
                    .load(bean.avatar)
                    .placeholder(R.drawable.icon_default_avatar)
                    .error(R.drawable.icon_default_avatar)
                    .into(CircleImageTarget(it))
            }
            nameText?.text = bean.nickname
            descText?.text = bean.lockMessage
            centerText?.text = bean.lockTitle
            // With empty scroll text, the slide view keeps whatever text it already had.
            if (bean.androidScrollTxt.isNotEmpty()) {
                slideUnlockView?.setSlideUnlockText(bean.androidScrollTxt)
            }
            bindQuestion(bean)
        }
        // Each bind replaces the slide callback. Progress updates are ignored and only a finished
        // slide unlocks.
        slideUnlockView?.setSlideUnlockCallback(object : SlideUnlockCallback {
            override fun onSlideUnlock(view: SlideUnlockView) {
                callback?.onUnlock()
            }

            override fun onSlideProgress(view: SlideUnlockView, progress: Float) {

            }
        })
    }

    /**
     * Shows the first question with its answers (up to four). The right answer unlocks as a
     * completed slide does; a wrong one is marked wrong.
     */
    private fun bindQuestion(bean: LockUIBean) {
        val question = bean.questions.firstOrNull()
        // With no questions, the whole question block is hidden, and so is every answer slot below
        // it.
        questionLayout?.visibility = if (question == null) View.GONE else View.VISIBLE
        questionTitleText?.text = bean.androidQuestionTitle
        questionText?.text = question?.question
        // Slot i shows answer i. For example, a question with two answers shows slots 0 and 1 and
        // hides slots 2 and 3.
        answerViews.forEachIndexed { index, item ->
            val answer = question?.answers?.getOrNull(index)
            item.visibility = if (answer == null) View.GONE else View.VISIBLE
            item.setIndex(index)
            item.setText(answer)
            item.setAnswerType(AnswerType.NORMAL)
            // Each bind replaces the click listener, so the check always uses the latest question.
            item.setOnClickListener {
                // Compares the item's content with the question's answer. A match marks the item
                // right and unlocks; anything else marks it wrong and the user may try again.
                if (item.content == question?.answer) {
                    item.setAnswerType(AnswerType.RIGHT)
                    callback?.onUnlock()
                } else {
                    item.setAnswerType(AnswerType.WRONG)
                }
            }
        }
    }

    /**
     * Queued on the view's message queue, so the reset runs after the current UI pass. Marked
     * answers are cleared too.
     */
    fun resetSlideLater() {
        view?.post {
            slideUnlockView?.reset()
            answerViews.forEach { it.setAnswerType(AnswerType.NORMAL) }
        }
    }

    fun setCallback(callback: LockViewCallback) {
        this.callback = callback
    }

}
