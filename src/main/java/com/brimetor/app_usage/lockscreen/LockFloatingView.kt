package com.brimetor.app_usage.lockscreen

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.brimetor.app_usage.R
import com.brimetor.app_usage.views.slideunlock.SlideUnlockView
import eightbitlab.com.blurview.BlurTarget
import eightbitlab.com.blurview.BlurView
import app.ui.CircleImageTarget
import unlock.SlideUnlockCallback

/**
 * Owns the inflated lock overlay. The slide control reports unlocks only after bind has run.
 */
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

    var view: View? = null
        private set
    private var callback: LockViewCallback? = null
    private var uiBean: LockUIBean? = null

    init {
        inflateView(context)
    }

    private fun inflateView(context: Context) {
        val inflater = LayoutInflater.from(context)
        // Inflated without a parent, so whoever adds it to a window supplies the layout params.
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
            // The callback is looked up at click time, so setCallback may come after inflation.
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
                // The layout must contain view_bg (!!). Its background clears each blurred frame,
                // at radius 20.
                blur.setupWith(target).setFrameClearDrawable(windowBackground)
                    .setBlurRadius(20f)
            }
        }
        uiBean?.let { bean ->
            avatarView?.let {
                // The default avatar shows while loading and when the load fails.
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
            // An empty scroll text keeps the control's own label.
            if (bean.androidScrollTxt.isNotEmpty()) {
                slideUnlockView?.setSlideUnlockText(bean.androidScrollTxt)
            }
        }
        // Each bind replaces the slide callback. Progress updates are ignored.
        slideUnlockView?.setSlideUnlockCallback(object : SlideUnlockCallback {
            override fun onSlideUnlock(view: SlideUnlockView) {
                callback?.onUnlock()
            }

            override fun onSlideProgress(view: SlideUnlockView, progress: Float) {

            }
        })
    }

    /**
     * Queued on the view's message queue, so the reset runs after the current UI pass.
     */
    fun resetSlideLater() {
        view?.post {
            slideUnlockView?.reset()
        }
    }

    fun setCallback(callback: LockViewCallback) {
        this.callback = callback
    }

}
