package app.upgrade;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.DartSide;
import server.StandInServer;

/** App updates: Dart starts a download, follows it on cf_upgrade/events and asks to install it. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {
    /** The app starts Koin; each test's app starts it anew. */
    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stopKoin();
    }

    private static final String CHANNEL = "cf_upgrade/channel";
    private static final String EVENTS = "cf_upgrade/events";

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Test
    public void downloadReportsStartProgressAndTheApkThenInstallsWhenAllowed() {
        DartSide dart = new DartSide();
        dart.call(EVENTS, "listen", "upgrade");

        assertEquals(true, dart.call(CHANNEL, "upgrade:download", Map.of(
                "url", StandInServer.url("/upgrade/near.apk"), "version", "2.0.0",
                "appName", "near", "showToast", false)));
        List<Map<?, ?>> events = waitForEvent(dart, 2);

        assertEquals(Map.of("s", 1, "c", 0), events.get(0));
        Map<?, ?> last = events.get(events.size() - 1);
        File apk = new File((String) last.get("f"));
        assertEquals("near_2.0.0.apk", apk.getName());
        assertEquals(StandInServer.APK_SIZE, apk.length());
        Map<?, ?> progress = events.get(events.size() - 2);
        assertEquals(StandInServer.APK_SIZE, progress.get("t"));
        assertEquals(StandInServer.APK_SIZE, progress.get("c"));

        // Without the install permission the user is sent to grant it
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(false, dart.call(CHANNEL, "upgrade:install", null));
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                shadowOf(app).getNextStartedActivity().getAction());

        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        assertEquals(true, dart.call(CHANNEL, "upgrade:install", null));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.fenlavo.near.fileprovider/upgrade/near_2.0.0.apk",
                install.getData().toString());
    }

    @Test
    public void aFailedDownloadIsReportedAndLeavesNothingToInstall() {
        DartSide dart = new DartSide();
        dart.call(EVENTS, "listen", "upgrade");

        assertEquals(false, dart.call(CHANNEL, "upgrade:download", Map.of("url", "")));
        assertEquals(true, dart.call(CHANNEL, "upgrade:download", Map.of(
                "url", StandInServer.url("/upgrade/missing.apk"), "version", "2.0.0")));
        List<Map<?, ?>> events = waitForEvent(dart, -2);

        assertEquals("HTTP 404", events.get(events.size() - 1).get("m"));
        assertFalse(new File(RuntimeEnvironment.getApplication().getCacheDir(), "upgrade/app_2.0.0.apk").exists());
        assertEquals(false, dart.call(CHANNEL, "upgrade:install", null));
        assertEquals(true, dart.call(CHANNEL, "upgrade:cancel", null));
    }

    /** Runs the main looper until an event with status {@code s} arrives; returns all events. */
    private static List<Map<?, ?>> waitForEvent(DartSide dart, int s) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            List<Map<?, ?>> events = new ArrayList<>();
            for (Object event : dart.eventsOn(EVENTS)) {
                events.add((Map<?, ?>) event);
            }
            if (!events.isEmpty() && Integer.valueOf(s).equals(events.get(events.size() - 1).get("s"))) {
                return events;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no event with s=" + s + ": " + dart.eventsOn(EVENTS));
    }
}
