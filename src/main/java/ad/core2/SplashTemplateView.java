/*
 * Splash ad template that binds its views from the inflated ad layout, reports a show event when
 * it is added to a container, and starts a countdown on attach that closes the ad when it
 * finishes. While needCloseAd is false, window focus pauses and resumes both the countdown and the
 * video. After exposure, needCloseAd is set, the first activity paused afterwards is remembered,
 * and resuming that same activity finishes the ad. Tapping the skip area pauses the countdown,
 * releases everything, reports a skip and calls onAdClosed.
 */
package ad.core2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cj.ad.ly.R;

import com.talnobex.insightvision.openadsdk.api.AdSlot;
import com.talnobex.insightvision.openadsdk.api.INativeAd;
import com.talnobex.insightvision.openadsdk.common.NativeAdImpl;
import com.talnobex.insightvision.openadsdk.player.ui.InsightPlayerView;
import com.talnobex.insightvision.openadsdk.template.rendering.splash.SplashRenderer;
import com.talnobex.insightvision.openadsdk.template.BaseTemplate;

public class SplashTemplateView extends BaseTemplate {

    public TextView countDownText;
    public ImageView youkuLogo;
    public TextView titleText;
    public View countAndSkipContainer;
    public View clickMessageContainer;

    /**
     * Created lazily in initCountDown and kept, so a later onAttached restarts the same controller
     * rather than making a new one.
     */
    public CountDownController countDown;
    /**
     * Local class name of the first activity paused after exposure; it is set only while empty and
     * is never cleared here.
     */
    public String pausedActivityName;

    public SplashTemplateView(Context context, SplashRenderer renderer, AdSlot adSlot, INativeAd nativeAd) {
        super(context, renderer, adSlot, nativeAd);
    }

    @Override
    public ImageView createImageView() {
        return adView.findViewById(R.id.fanti_ad_image_view);
    }

    public View getClickMessageContainer() {
        return clickMessageContainer;
    }

    @Override
    public ImageView createLogoView() {
        return adView.findViewById(R.id.fanti_ad_dsp_logo);
    }

    @Override
    public TextView createLabelView() {
        return adView.findViewById(R.id.fanti_ad_txt_dsp_name);
    }

    @Override
    public InsightPlayerView createVideoView() {
        return adView.findViewById(R.id.fanti_ad_video_view);
    }

    @Override
    public ImageView createMuteView() {
        // This template has no mute control, so null is returned.
        return null;
    }

    @Override
    public void bindViews() {
        countAndSkipContainer = adView.findViewById(R.id.fanti_ad_count_and_skip_container_ex);
        clickMessageContainer = adView.findViewById(R.id.fanti_ad_click_message_container_ex);
        countDownText = adView.findViewById(R.id.fanti_ad_txt_count_down);
        youkuLogo = adView.findViewById(R.id.fanti_ad_youku_logo);
        titleText = adView.findViewById(R.id.fanti_ad_txt_title);
        // nativeAd must be a NativeAdImpl here, or the cast throws ClassCastException.
        String text = context.getResources().getString(R.string.fanti_ad_splash_click_tips_pre) + ClickProcessor.getButtonText((NativeAdImpl) nativeAd, context);
        titleText.setText(text);

        // Must run after the lookups above, because it checks clickMessageContainer and
        // countAndSkipContainer for null.
        enableClickReport();
    }

    private void resetState() {
    }

    @Override
    public void addToContainer(ViewGroup container) {
        if (nativeAd instanceof NativeAdImpl) {
            ExposeManager.getInstance().reportShowAdEvent((NativeAdImpl) nativeAd);
        }
        super.addToContainer(container);
    }

    @Override
    public void onAttached() {
        super.onAttached();
        initCountDown();
    }

    @Override
    public void handleWindowFocus(boolean hasWindowFocus) {
        // Once needCloseAd is set after exposure, focus changes are ignored, so losing focus then
        // no longer pauses the countdown or the video.
        if (!needCloseAd) {
            if (hasWindowFocus) {
                resumeAd();
            } else {
                pauseAd();
            }
        }
    }

    @Override
    public void onActivityPaused2(Activity activity) {
        super.onActivityPaused2(activity);
        // Records only the first pause after exposure; later pauses are ignored because the name
        // is no longer empty.
        if (needCloseAd && TextUtils.isEmpty(pausedActivityName) && activity != null) {
            InsightLog.logDebug(TAG, "onActivityPaused:" + activity.getLocalClassName() + ", mNeedCloseAd = " + needCloseAd);
            pausedActivityName = activity.getLocalClassName();
        }
    }

    @Override
    public void onActivityResumed2(Activity activity) {
        super.onActivityResumed2(activity);
        // Finishes the ad only when the same activity that was paused comes back; clearing
        // needCloseAd makes this run once per exposure.
        if (needCloseAd && !TextUtils.isEmpty(pausedActivityName)
                && activity != null && pausedActivityName.equals(activity.getLocalClassName())) {
            InsightLog.logDebug(TAG, "onActivityResumed:" + activity.getLocalClassName());
            needCloseAd = false;

            hideImage();
        }
    }

    @Override
    public void reportExposure() {
        super.reportExposure();
        // From this point focus changes stop pausing the ad, and activity pause and resume are
        // tracked instead.
        needCloseAd = true;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void enableClickReport() {
        if (clickMessageContainer != null) {
            needCloseAd = false;
            String slotId = "";
            if (adSlot != null) {
                slotId = adSlot.getSlotId();
            }
            // When touch jump is enabled for this ad and slot, the whole root stub view takes
            // touches and fromTemplateClick is set; otherwise only the click message container
            // does. An empty slot id is used when adSlot is null.
            if (TouchJumpUtil.isTouchJumpEnabled((NativeAdImpl) nativeAd, slotId)) {
                InsightLog.logDebug(TAG, "isTouchJumpEnable: true, slotId = " + slotId);
                ViewGroup rootStubView = adView.findViewById(R.id.root_ad_stub_view);
                rootStubView.setClickable(true);
                bindTouchListener(rootStubView);
                fromTemplateClick = true;
            } else {
                bindTouchListener(clickMessageContainer);
            }
        }
        if (countAndSkipContainer != null) {
            countAndSkipContainer.setClickable(true);
            // The whole count-and-skip area acts as the skip button.
            countAndSkipContainer.setOnClickListener(this::onCloseClicked);
        }
    }

    private void onCloseClicked(View view) {

        if (countDown != null) {
            countDown.pause();
        }

        releaseAll();
        resetState();

        ExposeManager.getInstance().reportSkipEvent(nativeAd);

        if (interactionListener != null) {
            interactionListener.onAdClosed();
        }
    }

    public final void initCountDown() {
        if (countDown == null) {
            // closeAd is passed as an action, together with a callback that takes the remaining
            // time and does nothing.
            countDown = new CountDownController(countDownText, getSkipSeconds(),
                    this::closeAd, remainTime -> {
                    });
        }
        countDown.start();
    }

    public void pauseAd() {
        if (countDown != null) {
            countDown.pause();
        }
        pauseVideo();
    }

    public void resumeAd() {
        if (countDown != null) {
            countDown.resume();
        }
        startVideo();
    }

    public void closeAd() {
        releaseAll();
        resetState();
        ExposeManager.getInstance().reportCloseEvent(nativeAd);

        hideImage();
    }

    public void hideImage() {
        if (interactionListener != null) {
            interactionListener.onAdFinished();
        }
    }

    public final int getSkipSeconds() {
        int skipSeconds = AdUtils.getSkipSeconds(nativeAd);
        // A positive skip time from the ad is used as is; anything else falls back to 5, so 3
        // gives 3 while 0 or -1 gives 5.
        return skipSeconds > 0 ? skipSeconds : 5;
    }

    @Override
    public void onTouchHandled(View view) {
        super.onTouchHandled(view);
        onShake();
    }

    public void onShake() {
        InsightLog.logDebug(TAG, "notifyViewClick: mClickedOnce = " + clickedOnce + "mAdClickable = " + adClickable);

        // Only the first touch counts: it sets clickedOnce and, while adClickable holds, cancels
        // the countdown; later touches change nothing here.
        if (!clickedOnce) {
            clickedOnce = true;
            if (adClickable) {
                if (countDown != null) {
                    countDown.cancel();
                }
            }
        }
    }

    public boolean adClickable = true;
    public boolean clickedOnce = false;
    public boolean needCloseAd = false;

}
