/*
 * Feed ad view with a looping, muteable video in a rounded 16:9 container and an optional shake
 * prompt. bindViews hides the title, shows the shake layout only for shake ads and makes the image
 * and video views touch targets. Attaching prepares the ad. Detaching stops the shake animation
 * and releases ShakeManager for shake ads. The cover image is hidden 500 ms after the video is
 * prepared.
 */
package cj.mobile.download;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cj.ad.ly.R;

import com.talnobex.insightvision.openadsdk.api.AdSlot;
import com.talnobex.insightvision.openadsdk.api.INativeAd;
import com.talnobex.insightvision.openadsdk.media.ScaleMode;
import com.talnobex.insightvision.openadsdk.player.ui.InsightPlayerView;
import com.talnobex.insightvision.openadsdk.template.BaseTemplate;
import com.talnobex.insightvision.openadsdk.view.InsightAdView;
import com.talnobex.insightvision.openadsdk.utils.DimenUtil;

import ad.core2.AdUtils;
import ad.core2.BaseFeedAdView;
import ad.core2.ShakeManager;

public class PauseFeedTemplate extends BaseFeedAdView {
    public View shakeLayout;
    public TextView shakeTextView;
    public ImageView shakeImage;
    public ObjectAnimator shakeAnimator;

    public PauseFeedTemplate(Context context, InsightAdView baseTemplate, AdSlot adSlot, INativeAd iNativeAd) {
        super(context, baseTemplate, adSlot, iNativeAd);
    }

    /**
     * Non-shake ads have nothing to stop or release.
     */
    private void pauseIfDetached() {
        if (AdUtils.isShakeAd(nativeAd)) {
            stopShakeAnimation();
            ShakeManager.getInstance().release();
        }
    }

    private void hideImage() {
        boolean shakeAd = AdUtils.isShakeAd(nativeAd);
        shakeLayout.setVisibility(shakeAd ? View.VISIBLE : View.GONE);
    }

    private void onShake() {
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
        }
    }

    @SuppressLint("Recycle")
    @Override
    public void startShakeAnimation() {
        // Rotates the shake image through 20, -30, 20 and -10 degrees back to 0 each second,
        // looping forever after an initial 333 ms delay.
        shakeAnimator = ObjectAnimator.ofFloat(shakeImage, "rotation", 0.0f, 20.0f, -30.0f, 20.0f, -10.0f, 0.0f);
        shakeAnimator.setDuration(1000L);
        shakeAnimator.setStartDelay(333L);
        shakeAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        shakeAnimator.setRepeatMode(ObjectAnimator.RESTART);
        shakeAnimator.start();
    }

    @Override
    public void stopShakeAnimation() {
        // Guarded so a call before startShakeAnimation, or a repeated call, does nothing.
        if (shakeAnimator != null && shakeAnimator.isStarted()) {
            shakeAnimator.cancel();
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fanti_xadsdk_layout_feed_ad_pause;
    }

    @Override
    public void onVideoPrepared() {
        super.onVideoPrepared();
        // The cover stays visible for 500 ms after preparation, then onShake hides it.
        mainHandler.postDelayed(() -> onShake(), 500L);
    }

    @Override
    public void onAttached() {
        super.onAttached();
        prepareAd();
    }

    @Override
    public void onDetached() {
        super.onDetached();
        pauseIfDetached();
    }

    @Override
    public void enableClickReport() {
        super.enableClickReport();
        RelativeLayout viewGroup = adView.findViewById(R.id.tm_feed_view_group);
        ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();
        // Screen width minus 12dp on each side, 16:9 aspect ratio.
        int i = context.getResources().getDisplayMetrics().widthPixels - ((int) DimenUtil.dpToPixel(12.0F)) * 2;
        // e.g. if 12dp converts to 36px, a 1080px screen gives a width of 1008 and a height of
        // 1008*9/16 = 567.
        int i2 = (i * 9) / 16;
        if (layoutParams != null) {
            layoutParams.width = i;
            layoutParams.height = i2;
        }
        viewGroup.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Radius is 7dp in pixels, e.g. 21 at density 3; the outline uses the view's
                // current size each time it is requested.
                float density = viewGroup.getResources().getDisplayMetrics().density;
                int radius = (int) (7.0f * density);
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Without clipping to the outline, the rounded corners would not cut the video and image.
        viewGroup.setClipToOutline(true);
    }

    @Override
    public InsightPlayerView createVideoView() {
        return adView.findViewById(R.id.feed_ad_video);
    }

    @Override
    public ImageView createMuteView() {
        return adView.findViewById(R.id.feed_ad_mute);
    }

    @Override
    public void bindViews() {
        super.bindViews();
        shakeLayout = adView.findViewById(R.id.feed_ad_phone_shake_layout);
        shakeImage = adView.findViewById(R.id.feed_ad_phone_image_shake);
        shakeTextView = adView.findViewById(R.id.feed_ad_phone_shake_text_view);
        // The title is hidden unconditionally in this layout.
        titleView.setVisibility(View.GONE);
        if (videoView != null) {
            videoView.setLooping(true);
        }
        // hideImage reads shakeLayout, so the lookup above must come first.
        hideImage();
        bindTouchListener(imageView);
        if (videoView != null) {
            videoView.setVideoScaleMode(ScaleMode.FIT_CENTER);
            bindTouchListener(videoView);
        }
    }
}
