/*
 * An abstract reward template on BaseTemplate. Subclasses supply the layout. This class finds the
 * reward views by id, binds the title, close button and touch listeners, and runs a
 * once-per-second count on the main thread that starts at render success. When the count reaches
 * zero it shows the reward text, reports the reward through ExposeManager, tells the interaction
 * listener of the reward and the finish, and closes if auto close is on. hideImage and destroy
 * stop the count.
 */
package ad.core2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cj.ad.ly.R;

import com.talnobex.insightvision.openadsdk.api.AdSlot;
import com.talnobex.insightvision.openadsdk.api.INativeAd;
import com.talnobex.insightvision.openadsdk.player.ui.InsightPlayerView;
import com.talnobex.insightvision.openadsdk.template.BaseTemplate;
import com.talnobex.insightvision.openadsdk.template.rendering.reward.IRewardInteractionListener;
import com.talnobex.insightvision.openadsdk.view.InsightAdView;

import java.util.HashMap;

/**
 * A reward ad template: the ad's image or video with a 15 s count; when the count ends the
 * reward arrives, and with auto close the ad then closes.
 */
public abstract class RewardAdView extends BaseTemplate {
    private static final int REWARD_SECONDS = 15;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView countView;
    private boolean autoClose;
    /**
     * Counts down from 15 and is never reset, so a later render success resumes from where the
     * count stopped.
     */
    private int left = REWARD_SECONDS;

    public RewardAdView(Context context, InsightAdView adView, AdSlot adSlot, INativeAd nativeAd) {
        super(context, adView, adSlot, nativeAd);
    }

    public abstract int getLayoutId();

    public void setAutoClose(boolean autoClose) {
        this.autoClose = autoClose;
    }

    /** Back while the ad shows: the video pauses and the count waits. */
    public void hideImage() {
        // Only the pending tick is removed; left keeps its value, so posting the tick again
        // continues from there.
        handler.removeCallbacks(tick);
        pauseVideo();
    }

    @Override
    public InsightPlayerView createVideoView() {
        return adView.findViewById(R.id.reward_ad_video);
    }

    @Override
    public ImageView createImageView() {
        return adView.findViewById(R.id.reward_ad_image);
    }

    @Override
    public ImageView createLogoView() {
        return adView.findViewById(R.id.reward_ad_image_logo);
    }

    @Override
    public TextView createLabelView() {
        return adView.findViewById(R.id.reward_ad_txt_subtitle);
    }

    @Override
    public ImageView createMuteView() {
        return adView.findViewById(R.id.reward_ad_mute);
    }

    @Override
    public void bindViews() {
        TextView title = adView.findViewById(R.id.reward_ad_txt_title);
        title.setText(nativeAd.getTitle());
        countView = adView.findViewById(R.id.reward_ad_count_text);
        adView.findViewById(R.id.reward_ad_close).setOnClickListener(v -> close());
        bindTouchListener(imageView);
        bindTouchListener(videoView);
    }

    @Override
    public void onRenderSuccess() {
        super.onRenderSuccess();
        // Removed first so that repeated render success calls never leave two ticks running at
        // once.
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Shows 15 first. After 15 runs, about 15 s later, left is 0 and the reward path runs
            // once, since that path does not repost.
            if (left > 0) {
                countView.setText(left + "秒后可领取奖励");
                left--;
                handler.postDelayed(this, 1000);
                return;
            }
            countView.setText("已获得奖励");
            // The reward event is reported before the listener hears the reward.
            ExposeManager.getInstance().reportRewardSuccessEvent((com.talnobex.insightvision.openadsdk.common.NativeAdImpl) nativeAd);
            if (interactionListener instanceof IRewardInteractionListener) {
                ((IRewardInteractionListener) interactionListener).onRewardArrived(true, 0, new HashMap<>());
            }
            if (interactionListener != null) interactionListener.onAdFinished();
            // Closing comes last, after the listener has heard both the reward and the finish.
            if (autoClose) close();
        }
    };

    @Override
    public void destroy() {
        // Stops the pending tick so it never touches the views after teardown.
        handler.removeCallbacks(tick);
        super.destroy();
    }
}
