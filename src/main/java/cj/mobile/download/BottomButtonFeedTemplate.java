/*
 * Feed ad view that picks which child views take touch handling and sizes its media and root view
 * to the measured width. Touch setup runs when views are bound and again on each touch-jump
 * refresh. Resizing runs only when a layout pass reports a new, positive width, and it is posted
 * to the ad view so it runs on a later main-loop turn rather than inside the layout callback.
 */
package cj.mobile.download;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import cj.ad.ly.R;

import com.talnobex.insightvision.openadsdk.api.AdSlot;
import com.talnobex.insightvision.openadsdk.api.INativeAd;
import com.talnobex.insightvision.openadsdk.common.NativeAdImpl;
import com.talnobex.insightvision.openadsdk.template.BaseTemplate;
import com.talnobex.insightvision.openadsdk.view.InsightAdView;

import ad.core2.BaseFeedAdView;
import adcore.DensityUtil;
import ad.core2.InsightLog;
import ad.core2.TouchJumpUtil;

public class BottomButtonFeedTemplate extends BaseFeedAdView {
    /**
     * Last width seen by onLayoutChanged, zero before the first layout; repeated passes with the
     * same width are skipped by comparing against it.
     */
    public int currentWidth = 0;

    public int currentHeight = 0;

    public BottomButtonFeedTemplate(Context context, InsightAdView baseTemplate, AdSlot adSlot, INativeAd iNativeAd) {
        super(context, baseTemplate, adSlot, iNativeAd);
    }

    private void updateTouchJumpState() {
        // A missing slot is passed on as an empty id.
        String slotId = adSlot != null ? adSlot.getSlotId() : "";
        // When enabled, the whole content view takes touches and fromTemplateClick is set;
        // otherwise content touches are cleared and only the image and video views listen.
        if (TouchJumpUtil.isTouchJumpEnabled((NativeAdImpl) nativeAd, slotId)) {
            InsightLog.logDebug(BaseTemplate.TAG, "isTouchJumpEnable: true, slotId = " + slotId);
            bindTouchListener(contentView);
            fromTemplateClick = true;
        } else {
            clearTouchListener(contentView);
            bindTouchListener(imageView);
            bindTouchListener(videoView);
        }
    }

    // Sizes the media to the measured width (16:9) and shrinks the root by any surplus media height.
    private void hideImage() {
        // Media width leaves 1dp on each side, while height is 9/16 of the full width by integer
        // division, e.g. width 1080 gives height 607.
        int width = this.currentWidth - (((int) DensityUtil.dpToPixel(context, 1.0F)) * 2);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        int height = (this.currentWidth * 9) / 16;
        Log.e(BaseTemplate.TAG, "resetContentView: contentWidth = " + width + ", contentHeight = " + height);
        if (layoutParams != null) {
            layoutParams.width = width;
            layoutParams.height = height;
        }
        if (hasVideo() && videoView != null) {
            ViewGroup.LayoutParams layoutParams1 = videoView.getLayoutParams();
            if (layoutParams1 != null) {
                layoutParams1.width = width;
                layoutParams1.height = height;
            }
        }
        adView.getLayoutParams().width = this.currentWidth;
        // Surplus is how far the image's current height exceeds the new media height, clamped at
        // zero; e.g. image 700, media 607 and currentHeight 1000 give a root height of 907.
        int height2 = imageView.getHeight() > 0 && imageView.getHeight() - height > 0 ? imageView.getHeight() - height : 0;
        adView.getLayoutParams().height = this.currentHeight - height2;
        adView.requestLayout();
    }

    private void onShake() {
        adView.post(() -> hideImage());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fanti_xadsdk_layout_feed_ad_bt;
    }

    @Override
    public void bindViews() {
        super.bindViews();
        updateTouchJumpState();
    }

    @Override
    public void refreshTouchJump() {
        super.refreshTouchJump();
        updateTouchJumpState();
    }

    @Override
    public void onLayoutChanged(int width, int height, int oldW, int oldH) {
        super.onLayoutChanged(width, height, oldW, oldH);
        Log.e(BaseTemplate.TAG, "onSizeChanged: contentWidth = " + width + ", contentHeight = " + height);
        // A change in height alone is ignored, so currentHeight is only updated together with a
        // width change.
        if (this.currentWidth != width) {
            this.currentWidth = width;
            this.currentHeight = height;
            // Zero or negative sizes are still stored but skip the resize.
            if (width <= 0 || height <= 0) {
                return;
            }
            onShake();
        }
    }
}
