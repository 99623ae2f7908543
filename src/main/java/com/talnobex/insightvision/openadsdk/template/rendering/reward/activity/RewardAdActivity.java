/*
 * Full-screen activity that shows the reward ad held by RewardAdManager. onCreate inflates the
 * layout, finds the container and builds a TemplateAdView from the manager's ad, slot and
 * parameters. One listener receives both the interaction and render callbacks, forwards each to
 * the manager and keeps adShowing current. While adShowing is true, back pauses the video instead
 * of leaving. The activity finishes itself on close or render failure, and onDestroy releases the
 * manager's reward state and the player.
 */
package com.talnobex.insightvision.openadsdk.template.rendering.reward.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import cj.ad.ly.R;

import com.talnobex.insightvision.openadsdk.api.AdSlot;
import com.talnobex.insightvision.openadsdk.api.INativeAd;
import com.talnobex.insightvision.openadsdk.common.AdError;
import com.talnobex.insightvision.openadsdk.template.rendering.reward.IRewardInteractionListener;

import java.lang.ref.WeakReference;
import java.util.Map;

import ad.core2.PlayerFactory;
import ad.core2.RewardAdManager;
import ad.core2.TemplateAdView;

public class RewardAdActivity extends Activity {

    public TemplateAdView rewardView;

    /**
     * True from onAdShow until reward, finish, close or render failure; this flag alone decides
     * what back does.
     */
    public boolean adShowing = false;

    public ViewGroup rewardContainer;

    @Override
    public void onBackPressed() {
        if (adShowing) {
            if (rewardView != null) {
                rewardView.pauseVideo();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fanti_activity_layout_reward);
        setupFullScreen();
        // The container must be found before initRewardAd, because a successful render attaches
        // the view into it.
        rewardContainer = (ViewGroup) findViewById(R.id.reward_ad_container);
        initRewardAd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs however the activity ends, including after a render failure or a close callback.
        RewardAdManager.getInstance().destroyReward();
        PlayerFactory.getInstance().release();
    }

    public final void initRewardAd() {
        INativeAd nativeAd = RewardAdManager.getInstance().getNativeAd();
        AdSlot adSlot = RewardAdManager.getInstance().getAdSlot();
        RewardAdListener rewardAdListener = new RewardAdListener(RewardAdActivity.this);
        // The view gets the application context; the activity is reached only through the
        // listener's weak reference.
        rewardView = new TemplateAdView(getApplicationContext(), adSlot, nativeAd, rewardAdListener);
        rewardView.setRenderListener(rewardAdListener);
        rewardView.setTemplateParams(RewardAdManager.getInstance().getRewardParams());
        rewardView.render();
        // Set after render() is called, from the flag stored by setAutoClose.
        rewardView.setAutoCloseEnabled(RewardAdManager.getInstance().isAutoClose());
    }


    public final void setupFullScreen() {
        // Lets the layout extend under the status bar, which is then made transparent.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    public static class RewardAdListener implements IRewardInteractionListener {
        /**
         * Weak, so a listener still held by the view or the manager does not keep a finished
         * activity from being collected. Callbacks that need the activity return early once it is
         * gone.
         */
        public final WeakReference<RewardAdActivity> activityRef;

        public RewardAdListener(RewardAdActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onAdClicked(View view) {
            // Needs no activity, so clicks and shakes are still forwarded after the activity has
            // been collected.
            RewardAdManager.getInstance().onClick();
        }

        @Override
        public void onAdShow(View view) {
            RewardAdActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.adShowing = true;
            RewardAdManager.getInstance().onShow();
        }

        @Override
        public void onRewardArrived(boolean isRewardValid, int rewardType, Map<String, String> extra) {
            RewardAdActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Clearing the flag here lets back leave the screen once the reward has arrived.
            activity.adShowing = false;
            RewardAdManager.getInstance().onReward(isRewardValid, rewardType, extra);
        }

        @Override
        public void onAdFinished() {
            RewardAdActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            RewardAdManager.getInstance().onFinish();
            activity.adShowing = false;
        }

        @Override
        public void onAdClosed() {
            RewardAdActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            RewardAdManager.getInstance().onClose();
            activity.adShowing = false;
            activity.finish();
        }

        @Override
        public void onAdRenderSuccess() {
            RewardAdActivity activity = activityRef.get();
            if (activity == null || activity.rewardView == null) {
                return;
            }
            // The view joins the layout only after rendering succeeds; a collected activity or a
            // missing view skips both the attach and the manager callback.
            activity.rewardView.attachTo(activity.rewardContainer);
            RewardAdManager.getInstance().onRenderSuccess();
        }

        @Override
        public void onAdShake() {
            RewardAdManager.getInstance().onShake();
        }

        @Override
        public void onAdRenderFail(AdError error) {
            RewardAdActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // The manager is told first, then the activity finishes, which leads to onDestroy
            // releasing the reward state.
            RewardAdManager.getInstance().onRenderFail(error);
            activity.adShowing = false;
            activity.finish();
        }
    }
}
