package cj.mobile.ad.supply.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ad.banner.AdSdkManager;
import ad.banner.RewardAdManager;
import ad.callback.ActionCallback;
import ad.callback.RewardListener;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SupplyVideoActivityTest {
    private final List<String> events = new ArrayList<>();

    @Test
    public void houseRewardVideoFromTheFloorFallbackRewardsAfterFifteenSecondsOfPlay() throws Exception {
        StandInServer.start();
        Context context = RuntimeEnvironment.getApplication();
        AdSdkManager.init(context, "near-ad-app", new ActionCallback() {
            public void onSuccess() { events.add("init"); }
            public void onFail(String msg) { events.add("init failed " + msg); }
        });
        await("init");
        RewardAdManager manager = RewardAdManager.getInstance().setContext(context).setPlat("user-1")
                .setListener(new RewardListener() {
                    public void onLoaded() { events.add("loaded"); }
                    public void onShow() { events.add("show"); }
                    public void onVideoStart() { events.add("start"); }
                    public void onClick() { events.add("click"); }
                    public void onReward(String msg) { events.add("reward"); }
                    public void onComplete() { events.add("complete"); }
                    public void onClose() { events.add("close"); }
                    public void onError(String code, String msg) { events.add(code); }
                });
        manager.loadReward("reward-sup");
        await("loaded");
        Activity host = Robolectric.setupActivity(Activity.class);
        manager.show(host);
        SupplyVideoActivity video = Robolectric.buildActivity(SupplyVideoActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ShadowVideoView player = Shadow.extract(video.videoView);
        String path = player.getVideoPath();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(30000, 0));
        MediaPlayer media = new MediaPlayer();
        media.setDataSource(path);
        media.prepare();
        player.getOnPreparedListener().onPrepared(media);
        video.videoView.seekTo(14000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(events.contains("reward"));
        video.videoView.seekTo(15000);
        await("reward");
        assertEquals(List.of("init", "loaded", "show", "start", "reward"), events);
        await(null);
        assertFalse(StandInServer.received("/ad/reward/verify").isEmpty());
    }

    private void await(String event) throws InterruptedException {
        for (int i = 0; i < 50 && (event == null || !events.contains(event)); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
