/*
 * Tests the two attribution plugins by what their SDKs write to the log. cf_as_tencent_platform
 * init reports a start-app action once it is set up, and again on every resume.
 * cf_as_juliang_platform report sets up a conversion SDK that logs one launch event. The logged
 * helper filters ShadowLog lines of a tag by prefix, so each check counts log lines. Koin is
 * stopped after each test so that the next host can start it.
 */
package tencent;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import host.DartSide;

/** The ad attribution plugins: GDT user actions (cf_as_tencent_platform) and Ocean Engine conversions. */
@RunWith(RobolectricTestRunner.class)
public class AttributionPluginsTest {
    /** The app starts Koin; each test's app starts it anew. */
    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void initReportsStartAppThenEveryResumeDoesAgain() {
        DartSide dart = new DartSide();
        // getPlatformVersion answers the emulated Android release.
        assertEquals("Android 15", dart.call("cf_as_tencent_platform", "getPlatformVersion", null));

        // Without a secret key the SDK is not set up and no action is reported
        dart.call("cf_as_tencent_platform", "init", Map.of("actionSetId", "1200", "userId", "u1"));
        // A resume after the init without a key still reports nothing.
        dart.controller.pause().resume();
        assertEquals(List.of(), logged("GDTAction", "action "));

        // With a secret key, init answers null and logs one START_APP line naming the action set
        // and the user.
        assertEquals(null, dart.call("cf_as_tencent_platform", "init",
                Map.of("actionSetId", "1200", "secretKey", "s", "userId", "u1")));
        assertEquals(List.of("action START_APP set=1200 user=u1"), logged("GDTAction", "action "));

        // Each resume reports START_APP once more, so the count rises from one to two.
        dart.controller.pause().resume();
        assertEquals(2, logged("GDTAction", "action START_APP").size());
    }

    @Test
    public void reportInitsTheConversionSdkWhichSendsTheLaunchEventOnce() throws Exception {
        DartSide dart = new DartSide();

        // report answers an empty string at once; the launch event is logged later, so the loop
        // polls for up to five seconds while idling the main looper.
        assertEquals("", dart.call("cf_as_juliang_platform", "report", null));
        long end = System.currentTimeMillis() + 5_000;
        while (logged("BDConvert", "launch event").isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        // Exactly one launch line, carrying the app package.
        assertEquals(List.of("launch event com.fenlavo.near"), logged("BDConvert", "launch event"));
    }

    /**
     * Collects, in log order, the messages of one tag that start with the prefix; the list is
     * empty if none match.
     */
    private static List<String> logged(String tag, String prefix) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(prefix)) {
                lines.add(item.msg);
            }
        }
        return lines;
    }
}
