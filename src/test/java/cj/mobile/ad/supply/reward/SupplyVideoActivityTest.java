/*
 * Tests SupplyVideoActivity, the full-screen reward video screen, under Robolectric. The first
 * test takes the whole SDK path: init against StandInServer, load through RewardAdManager, show
 * from a host activity, then build the screen from the intent it started. The second test builds
 * the screen directly, with its listener placed in BeanParser.beanCache under the request id. Both
 * give the shadow VideoView a prepared clip through prepare. Every callback is appended as a
 * string to the shared events list, whose exact order is asserted, and await polls that list while
 * running the main looper.
 */
package cj.mobile.ad.supply.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ad.banner.AdSdkManager;
import ad.banner.RewardAdManager;
import ad.bean.BeanParser;
import ad.callback.ActionCallback;
import ad.callback.RewardListener;
import ad.reward.RewardVideoListener;
import cj.mobile.ad.supply.Bean;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SupplyVideoActivityTest {
    /**
     * Written by the listener callbacks and read by await. JUnit creates a new instance for each
     * test, so each test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    /** The app starts Koin; each test's app starts it anew. */
    @After
    public void stopKoin() {
        // Each test's application starts Koin again, so the global context has to be emptied
        // between tests.
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void houseRewardVideoFromTheFloorFallbackRewardsAfterFifteenSecondsOfPlay() throws Exception {
        // Started before init so the SDK's requests during init, load and reward verification
        // reach a server; the last assertion reads what it received.
        StandInServer.start();
        Context context = RuntimeEnvironment.getApplication();
        AdSdkManager.init(context, "near-ad-app", new ActionCallback() {
            public void onSuccess() { events.add("init"); }
            public void onFail(String msg) { events.add("init failed " + msg); }
        });
        // Init finishes asynchronously. If it fails, events holds "init failed …" instead, and the
        // full-list assertion below fails.
        await("init");
        // Each callback records one fixed string. onError records only its code, so any error
        // shows up as an extra entry in the final list comparison.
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
        // Robolectric records the started intent instead of launching it, so the screen is built
        // next from getNextStartedActivity.
        manager.show(host);
        SupplyVideoActivity video = Robolectric.buildActivity(SupplyVideoActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ShadowVideoView player = Shadow.extract(video.videoView);
        // 30 000 ms is longer than the 15 s threshold, so the reward here must come from the play
        // position, not from the clip's end.
        prepare(player, 30000);
        video.videoView.seekTo(14000);
        // Runs 100 ms of main-looper time at 14 000 ms; no reward may appear below 15 000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(events.contains("reward"));
        video.videoView.seekTo(15000);
        // Reaching 15 000 ms must produce the reward; await gives the screen's position check
        // looper time to notice.
        await("reward");
        // No complete or close is expected, because the 30 s clip has not ended and the screen
        // stays open.
        assertEquals(List.of("init", "loaded", "show", "start", "reward"), events);
        // With null the loop condition never ends early, so this always runs the full 50 rounds
        // (about 5 s). That gives the verify request time to reach the server.
        await(null);
        assertFalse(StandInServer.received("/ad/reward/verify").isEmpty());
    }

    /** A clip shorter than the 15 s reward threshold rewards at its end, and only once. */
    @Test
    public void aClipShorterThanFifteenSecondsShowsTheCloseButtonAtItsEndAndRewardsOnce() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The screen finds this listener through the requestId extra, so the key "short-clip" must
        // match it. In this test onReady is recorded as "reward" and onCancel as "complete".
        BeanParser.beanCache.put("short-clip", new RewardVideoListener() {
            public void onReady() { events.add("reward"); }
            public void onShow(int actionType, String url) { events.add("show"); }
            public void onClick(int actionType, String url) { events.add("click"); }
            public void onClose() { events.add("close"); }
            public void onVideoStart() { events.add("start"); }
            public void onLoaded() { events.add("loaded"); }
            public void onCancel() { events.add("complete"); }
        });
        Bean bean = new Bean();
        bean.setUrl("http://127.0.0.1/sup/short.mp4");
        ActivityController<SupplyVideoActivity> screen = Robolectric.buildActivity(SupplyVideoActivity.class,
                new Intent(context, SupplyVideoActivity.class).putExtra("bean", bean).putExtra("requestId", "short-clip"))
                .setup();
        SupplyVideoActivity video = screen.get();
        ShadowVideoView player = Shadow.extract(video.videoView);
        // 10 000 ms is shorter than the 15 s threshold, so no reward may come from the play
        // position.
        MediaPlayer media = prepare(player, 10000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // While the clip plays, the close button stays hidden.
        assertEquals(View.GONE, video.closeButton.getVisibility());

        // The screen's own completion listener is called directly. For a short clip, completion
        // must both show the close button and give the reward.
        player.getOnCompletionListener().onCompletion(media);
        assertEquals(View.VISIBLE, video.closeButton.getVisibility());
        assertEquals(List.of("show", "start", "reward", "complete"), events);

        // After a pause the screen plays on from where it was, so the clip completes again.
        screen.pause().resume();
        // The second completion adds only "complete"; no second "reward" appears, which is the
        // once-only rule.
        player.getOnCompletionListener().onCompletion(media);
        assertEquals(List.of("show", "start", "reward", "complete", "complete"), events);
    }

    /** Gives the screen's video a clip of that length and tells the screen it is prepared. */
    private static MediaPlayer prepare(ShadowVideoView player, int durationMs) throws Exception {
        // ShadowMediaPlayer needs media info registered for the exact data source before
        // setDataSource and prepare. MediaInfo(durationMs, 0) gives the clip's length and no
        // preparation delay.
        String path = player.getVideoPath();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        MediaPlayer media = new MediaPlayer();
        media.setDataSource(path);
        media.prepare();
        // The shadow VideoView does not play, so the screen's own prepared listener is called with
        // a player that reports the chosen duration.
        player.getOnPreparedListener().onPrepared(media);
        return media;
    }

    /**
     * Each round sleeps 100 ms of real time, so background threads can finish, then runs 100 ms of
     * main-looper time, so callbacks they posted run. With 50 rounds this waits about 5 s. A
     * timeout returns silently; the caller's assertions fail instead.
     */
    private void await(String event) throws InterruptedException {
        for (int i = 0; i < 50 && (event == null || !events.contains(event)); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
