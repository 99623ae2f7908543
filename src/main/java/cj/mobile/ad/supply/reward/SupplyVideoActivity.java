package cj.mobile.ad.supply.reward;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.Nullable;

import cj.ad.ly.R;
import cj.mobile.ad.supply.Bean;

import java.util.HashMap;
import java.util.Map;

import ad.bean.AdActionHandler;
import ad.bean.BeanParser;

import ad.reward.RewardSkipCallback;
import ad.reward.RewardSkipDialog;
import ad.reward.RewardVideoListener;

import ad.core.ApiEndpoints;
import ad.core.RewardApi;

import app.proxycache.VideoCache;
import app.proxycache.VideoCacheFactory;

public class SupplyVideoActivity extends Activity {
    public Bean bean;
    public VideoView videoView;
    public ImageView voiceButton;
    public ImageView closeButton;
    public TextView timeText;
    public TextView skipText;
    public VideoCache videoCache;
    public Activity activity;

    /**
     * Matches the fixed 15 s threshold the ticker counts down from.
     */
    public int remainingMillis = 15000;

    public RewardVideoListener adCallback;
    public boolean rewardSent;

    public int countdownSeconds = 0;
    public int skipDelayMs = 0;
    public MediaPlayer mediaPlayer;
    public boolean soundOn = true;
    public int savedPosition = -1;
    public boolean dialogShowing;

    public String requestId;
    public String cjPosId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ly_sup_video_activity);
        activity = (Activity) this;
        bean = (Bean) getIntent().getSerializableExtra("bean");
        // Seconds converted to milliseconds. The ticker recomputes this value from the playback
        // position.
        skipDelayMs = bean.getTs() * 1000;
        requestId = getIntent().getStringExtra("requestId");
        cjPosId = getIntent().getStringExtra("cjPosId");
        soundOn = getIntent().getBooleanExtra("isVideoSound", false);
        if (BeanParser.beanCache != null) {
            adCallback = BeanParser.beanCache.get(requestId);
        }
        // Every click, close and playback handler calls adCallback, so the screen closes when no
        // listener is registered for this requestId.
        if (adCallback == null) {
            finish();
            return;
        }
        //初始化控件
        videoView = (VideoView) findViewById(R.id.video);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        voiceButton = (ImageView) findViewById(R.id.iv_voice);
        timeText = (TextView) findViewById(R.id.tv_time);
        skipText = (TextView) findViewById(R.id.tv_btn);
        findViewById(R.id.v_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdActionHandler.handleBeanClick(activity, bean);
                sendEvent(ApiEndpoints.CLICK_EVENT);
                adCallback.onClick(bean.getTp(), bean.getT_url());
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adCallback.onClose();
                finish();
            }
        });
        skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdActionHandler.handleBeanClick(activity, bean);
                sendEvent(ApiEndpoints.CLICK_EVENT);
                adCallback.onClick(bean.getTp(), bean.getT_url());
            }
        });
        voiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (soundOn) {
                    mute();
                } else {
                    unmute();
                }
            }
        });
        videoCache = VideoCacheFactory.get(getApplicationContext());
        //初始化视频并开始播放
        videoView.setVideoPath(videoCache.getProxyUrl(bean.getUrl()));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // onPrepared can fire again when playback resumes. Only the first call starts the
                // video and reports onVideoStart, but the sound setting is reapplied to every new
                // player.
                if (mediaPlayer == null) {
                    timeText.setVisibility(View.VISIBLE);
                    voiceButton.setVisibility(View.VISIBLE);
                    // This holds milliseconds until the first tick stores seconds in it. The next
                    // setText converts it.
                    countdownSeconds = mp.getDuration();
                    videoView.requestFocus();
                    videoView.start();
                    timeText.setText((countdownSeconds / 1000 + 1) + "");
                    adCallback.onVideoStart();
                }
                mediaPlayer = mp;
                if (soundOn) {
                    unmute();
                } else {
                    mute();
                }

            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                voiceButton.setVisibility(View.GONE);
                timeText.setVisibility(View.GONE);
                closeButton.setVisibility(View.VISIBLE);
                handler.removeCallbacks(progressTicker);
                // A clip that ends before 15 s leaves remainingMillis positive from the last tick,
                // so the reward is granted here instead of by the ticker.
                if (remainingMillis > 0 && !rewardSent) {
                    adCallback.onReady();
                    rewardSent = true;
                }
                adCallback.onCancel();
            }
        });

        handler.post(progressTicker);
        timeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new RewardSkipDialog(activity, new RewardSkipCallback() {
                    @Override
                    public void onWatch() {
                        videoView.start();
                        dialogShowing = false;
                    }

                    @Override
                    public void onSkip() {
                        adCallback.onClose();
                        dialogShowing = false;
                        finish();
                    }
                }, (remainingMillis / 1000) + 1).show();
                // Pauses the player and flags the dialog so that onResume does not restart
                // playback behind it.
                mediaPlayer.pause();
                dialogShowing = true;
            }
        });

        adCallback.onShow(bean.getTp(), bean.getT_url());
        sendEvent(ApiEndpoints.SHOW_EVENT);
    }

    /**
     * 禁用返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onPause() {
        if (mediaPlayer != null) {
            // The position is kept so that onResume can seek back to it.
            savedPosition = videoView.getCurrentPosition();
            videoView.pause();

        }
        handler.removeCallbacks(progressTicker);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mediaPlayer != null) {
            videoView.seekTo(savedPosition);
            if (!dialogShowing) {
                videoView.start();
            }
        }
        // The pending tick is removed first so that only one ticker chain runs. The restart waits
        // 1 s.
        handler.removeCallbacks(progressTicker);
        handler.postDelayed(progressTicker, 1000);
    }

    public void mute() {
        soundOn = false;
        voiceButton.setImageResource(R.mipmap.ly_mute);
        mediaPlayer.setVolume(0f, 0f);
    }

    public void unmute() {
        soundOn = true;
        voiceButton.setImageResource(R.mipmap.ly_voiced);
        mediaPlayer.setVolume(1f, 1f);
    }

    public Handler handler = new Handler();
    public Runnable progressTicker = new Runnable() {
        public void run() {
            // The reward threshold is a fixed 15 s of playback, independent of clip length: at
            // position 12000 ms, remainingMillis is 3000.
            remainingMillis = 15000 - videoView.getCurrentPosition();
            // getTs() is in seconds. With ts 5 at position 6000 ms this gives -1000, and a
            // negative value enables the skip text on the timer.
            skipDelayMs = bean.getTs() * 1000 - videoView.getCurrentPosition();
            // Whole seconds left, rounded up by the +1. For example, duration 30000 and position
            // 12400 give 17600 / 1000 + 1 = 18.
            countdownSeconds = (videoView.getDuration() - videoView.getCurrentPosition()) / 1000 + 1;
            // The action button appears only after 3 s of playback, and only for action types
            // AdActionHandler accepts.
            if (videoView.getCurrentPosition() > 3000) {
                if (AdActionHandler.isValidActionType(bean.getTp())) {
                    skipText.setVisibility(View.VISIBLE);
                } else {
                    skipText.setVisibility(View.GONE);
                }
            } else {
                skipText.setVisibility(View.GONE);
            }
            // rewardSent makes onReady fire once, although this branch runs on every tick after
            // the threshold.
            if (remainingMillis <= 0) {
                if (!rewardSent) {
                    adCallback.onReady();
                    rewardSent = true;
                }
                closeButton.setVisibility(View.VISIBLE);
                timeText.setText(countdownSeconds + "");
                timeText.setEnabled(false);

            } else {
                if (skipDelayMs < 0) {
                    timeText.setText("跳过广告 " + countdownSeconds);
                    timeText.setEnabled(true);
                } else {
                    timeText.setText(countdownSeconds + "");
                    timeText.setEnabled(false);
                }
                closeButton.setVisibility(View.GONE);

            }
            // Reschedules itself every 50 ms until onPause or onCompletion removes it.
            handler.postDelayed(this, 50);
        }
    };

    /**
     * Reports a show or click event tagged with this request's id, position id and the ad's uid.
     */
    public final void sendEvent(String zmEvent) {
        Map<String, Object> data = new HashMap<>();
        data.put("requestId", requestId);
        data.put("advId", cjPosId);
        data.put("userID", "");
        data.put("uid", bean.getUid());
        data.put("extend", "");
        RewardApi.postAppEvent(this, zmEvent, data);
    }
}
