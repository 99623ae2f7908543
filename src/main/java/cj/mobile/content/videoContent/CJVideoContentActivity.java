/*
 * Shows a content fragment loaded by VideoAdLoader, with a countdown layout that lets the user
 * claim rewards by watching rewarded ads, up to a limit passed in the Intent. A main-thread
 * Handler reposts itself every 50 ms, lowering remainingMillis and updating the counter, progress
 * ring and text. When the time runs out the layout becomes tappable and calls showRewardAd. Each
 * onReward raises rewardCountNow and restarts the countdown. Once rewardCountNow reaches
 * rewardCount, the loop hides the layout and stops.
 */
package cj.mobile.content.videoContent;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cj.ad.ly.R;
import cj.mobile.view.CircularProgressView;

import ad.banner.RewardAdManager;
import ad.banner.VideoAdLoader;

import ad.callback.RewardListener;
import ad.callback.FragmentListener;

import ad.dialog.LoadingDialog;

import app.reward.RewardAdHolder;

public class CJVideoContentActivity extends FragmentActivity {
    public LinearLayout downLayout;
    public CircularProgressView progressView;
    public TextView downText;
    public TextView countText;
    public Activity activity;
    public String videoContentId;
    public String rewardId;
    public int rewardTime;
    public int rewardCount;
    public int rewardCountNow;
    public int remainingMillis;  // 剩余毫秒数
    public int countdownMillis = 5000; // 倒计时（毫秒）
    public boolean timerRunning;         // 计时器运行状态

    public RewardAdManager adManager = RewardAdManager.getInstance();
    public boolean pendingAd; // 标记是否等待广告加载

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ly_activity_video_content);
        downLayout = findViewById(R.id.ll_down);
        progressView = findViewById(R.id.cpv);
        downText = findViewById(R.id.tv_down);
        countText = findViewById(R.id.tv_count);
        activity = this;
        videoContentId = getIntent().getStringExtra("videoContentId");
        rewardId = getIntent().getStringExtra("rewardId");
        rewardTime = getIntent().getIntExtra("rewardTime", 30);
        // With the default rewardTime of 30 this is 30000 ms.
        remainingMillis = rewardTime * 1000;
        rewardCount = getIntent().getIntExtra("rewardCount", 0);
        // With both counts at their default 0, the first tick finds the limit already met and
        // hides the claim layout.
        rewardCountNow = getIntent().getIntExtra("rewardCountNow", 0);

        new VideoAdLoader().loadAd(this, videoContentId, new FragmentListener() {
            @Override
            public void onFragmentReady(Fragment fragment) {
                // commitAllowingStateLoss lets the fragment be attached even if loading ends after
                // the activity's state was saved, where commit would throw.
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.fl_content, fragment)
                        .commitAllowingStateLoss();
            }

            @Override
            public void onError(String platformName, String error) {
                Toast.makeText(getActivity(), "视频加载失败，请重试", Toast.LENGTH_SHORT).show();
                finish();
            }
        });

        timerRunning = true;
        // This single delayed message starts the loop, since each tick posts the next one.
        timerHandler.sendEmptyMessageDelayed(1, 50);//50ms
        downLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRewardAd(getRewardId());
            }
        });
    }

    public Handler timerHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Nothing counts down until timerRunning is true. countdownMillis loses 50 per tick.
            if (isTimerRunning()) {
                setCountdownMillis(getCountdownMillis() - 50);
                // Returning here posts no further tick, so the layout stays hidden and the loop
                // ends.
                if (getRewardCountNow() >= getRewardCount()) {
                    downLayout.setVisibility(View.GONE);
                    return;
                }
                downLayout.setVisibility(View.VISIBLE);
                setRemainingMillis(getRemainingMillis() - 50);
                countText.setText(getRewardCountNow() + "/" + getRewardCount());
                // Integer division drops the fraction, so 14950 ms shows as 14. Progress is the
                // elapsed share scaled to 10000: with rewardTime 30 and 15000 ms left, (30000 -
                // 15000) / 30000 * 10000 = 5000.
                if (getRemainingMillis() > 0) {
                    downText.setText(getRemainingMillis() / 1000 + "");
                    downLayout.setEnabled(false);
                    timerHandler.sendEmptyMessageDelayed(1, 50);
                    progressView.setProgress((int) (((getRewardTime() * 1000.0 - getRemainingMillis()) / (getRewardTime() * 1000)) * 10000));
                } else {
                    downText.setText("领取");
                    downLayout.setEnabled(true);
                    timerHandler.sendEmptyMessageDelayed(1, 50);
                }
            } else {
                timerHandler.sendEmptyMessageDelayed(1, 50);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Drops every pending tick so the self-posting loop stops touching views of the destroyed
        // activity.
        timerHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void showRewardAd(String appId) {
        LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
        adManager.setListener(new RewardListener() {
            @Override
            public void onError(String platform, String error) {
                loadingDialog.dismiss();
                Toast.makeText(getActivity(), "暂无广告，请稍后再试~", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoaded() {
                // A load is shown only if showRewardAd asked for it, and the flag is cleared
                // first, so one request leads to at most one show.
                if (isPendingAd()) {
                    setPendingAd(false);
                    getAdManager().show(getActivity());
                }
            }

            @Override
            public void onShow() {
                loadingDialog.dismiss();
            }

            @Override
            public void onClick() {

            }

            @Override
            public void onReward(String token) {
                // One claim is counted and the full countdown restarts with the layout disabled;
                // the token is then passed to the static RewardAdHolder listener if one is set.
                rewardCountNow++;
                setRemainingMillis(getRewardTime() * 1000);
                downText.setText(getRemainingMillis() / 1000 + "");
                downLayout.setEnabled(false);
                if (RewardAdHolder.rewardListener != null) {
                    RewardAdHolder.rewardListener.onReward(token);
                }
            }

            @Override
            public void onVideoStart() {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onClose() {

            }
        });

        // An active platform is shown at once. If the manager is already ready, the request is
        // only marked pending for onLoaded. Otherwise it is marked pending and a load for rewardId
        // is started with this activity as context.
        if (adManager.isPlatActive()) {
            adManager.show(activity);
        } else {
            if (adManager.isReady()) {
                pendingAd = true;
            } else {
                pendingAd = true;
                adManager.setContext(activity);
                adManager.loadReward(rewardId);
            }
        }
    }

    public Activity getActivity() {
        return activity;
    }

    private boolean isPendingAd() {
        return pendingAd;
    }

    public RewardAdManager getAdManager() {
        return adManager;
    }

    public boolean setPendingAd(boolean pendingAd) {
        this.pendingAd = pendingAd;
        return pendingAd;
    }

    public int getCountdownMillis() {
        return countdownMillis;
    }

    public int setCountdownMillis(int i) {
        countdownMillis = i;
        return countdownMillis;
    }

    public boolean isTimerRunning() {
        return timerRunning;
    }

    public int getRewardTime() {
        return rewardTime;
    }

    public int setRemainingMillis(int i) {
        remainingMillis = i;
        return remainingMillis;
    }

    public int getRemainingMillis() {
        return remainingMillis;
    }

    public int getRewardCount() {
        return rewardCount;
    }

    public int getRewardCountNow() {
        return rewardCountNow;
    }

    public String getRewardId() {
        return rewardId;
    }
}
