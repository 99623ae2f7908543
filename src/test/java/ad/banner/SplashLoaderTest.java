/*
 * Drives splash ads as the Dart side would, through method calls on the anythink_sdk channel, and
 * checks what comes back. The loaded placement's best bid shows and is reported, a losing bidder
 * is told, a placement without ads fails, and a SplashLoader shown before loading reports an
 * error. Replies arrive as encoded messages collected by DartSide, which awaitSplashCalls decodes
 * into event names.
 */
package ad.banner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.FrameLayout;

import com.torrotra.sdk.HXSDKTest;

import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import ad.callback.AdStatusListener;
import host.DartSide;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.StandardMethodCodec;
import server.StandInServer;

/** Splash: the placement's waterfall and bids run across the networks, the best shows, a loser hears of it. */
@RunWith(RobolectricTestRunner.class)
public class SplashLoaderTest {
    @Test
    public void theBestBidShowsAndAnEmptyPlacementFailsWithNoFill() throws Exception {
        StandInServer.start();
        // DartSide stands for the Flutter side: it supplies the activity the calls run in and
        // collects each message sent back to Dart.
        DartSide dart = new DartSide();
        HXSDKTest.keepStrategy(dart.activity);
        dart.call("anythink_sdk", "initAnyThinkSDK", Map.of("appID", "a62b013be01931", "appKey", "k"));
        dart.call("anythink_sdk", "loadSplash", Map.of("placementID", "b62b013be0-splash", "extraDic", Map.of()));
        // Waits for the load event before showing, because show needs a loaded splash.
        awaitSplashCalls(dart, 1);
        dart.call("anythink_sdk", "showSplash", Map.of("placementID", "b62b013be0-splash"));
        // The empty placement is loaded after the show, so its failure is the third event.
        dart.call("anythink_sdk", "loadSplash", Map.of("placementID", "b62b013be0-splash-empty", "extraDic", Map.of()));
        List<String> calls = awaitSplashCalls(dart, 3);

        // Only the first word of each error message is kept, so the empty placement's failure
        // compares as just CJ-10004.
        assertEquals("[splashDidFinishLoading, splashDidShowSuccess, splashDidFailToLoad CJ-10004]", calls.toString());
        // Sigmob's 450 bid wins (405 after the placement's 10% cut); GDT's 420 hears the loss
        String show = StandInServer.received("/ad/report/show").get(0).body;
        assertTrue(show.contains("\"plat\":\"sig\"") && show.contains("\"cpm\":\"405\""));
        // The loss notice is read from Robolectric's captured log under that tag.
        assertTrue(ShadowLog.getLogsForTag("GDTAdSdk").stream().anyMatch(log -> log.msg.startsWith("gdt-splash-420 loss")));
        // HX loaded its splash from the kept strategy through HxAdManager
        assertTrue(StandInServer.received("/ad/report/load").get(0).body.contains("\"plat\":\"hx\""));

        // A loader shown before any load tells its listener that no ad is loaded
        SplashLoader unloaded = new SplashLoader();
        unloaded.setCallback(Placements.listener(AdStatusListener.class));
        unloaded.show(dart.activity, new FrameLayout(dart.activity));
        assertEquals(List.of("onError [CJ-10007, 请先确认load成功，再进行展示]"), Placements.events);
    }

    /** The splash events sent to the Dart side once {@code count} have come: each callName (and error code). */
    private static List<String> awaitSplashCalls(DartSide dart, int count) throws InterruptedException {
        List<String> calls = new ArrayList<>();
        // At most 200 rounds of 50 ms, about 10 s, ending early once count events have arrived.
        for (int i = 0; i < 200 && calls.size() < count; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            // The list is rebuilt from every message each round, so a message is never counted
            // twice.
            calls.clear();
            for (Map.Entry<String, ByteBuffer> message : dart.messages) {
                if (message.getKey().equals("anythink_sdk")) {
                    // duplicate() decodes from a view with its own position, so the stored buffer
                    // can be decoded again in the next round.
                    MethodCall call = StandardMethodCodec.INSTANCE.decodeMethodCall(message.getValue().duplicate());
                    String error = call.argument("requestMessage");
                    // split(" ")[0] keeps only the first word of requestMessage, which is the
                    // error code.
                    calls.add(call.argument("callName") + (error == null ? "" : " " + error.split(" ")[0]));
                }
            }
        }
        return calls;
    }
}
