package app.usage.channel;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.StandardMethodCodec;
import io.flutter.view.FlutterCallbackInformation;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowUsageStatsManager;

import host.DartSide;

/** App usage: the monitor's periodic sync, the usage read back and the background engine's upload. */
@RunWith(RobolectricTestRunner.class)
public class AppUsageTest {
    private static final String BACKGROUND = "appUsage/background_channel";

    @After
    public void stopApp() {
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void theMonitorHandsNewUsageToTheBackgroundEngineOnceTheAppIsGone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // WorkManager runs delayed work in the app's main process itself.
        ShadowApplication.setProcessName(app.getPackageName());
        WorkManager.initialize(app, new Configuration.Builder()
                .setDefaultProcessName(app.getPackageName()).build());
        DartSide dart = new DartSide();
        ShadowUsageStatsManager usage = shadowOf(app.getSystemService(UsageStatsManager.class));
        long now = System.currentTimeMillis();
        usage.addEvent("com.tencent.mm", now - 3000, UsageEvents.Event.ACTIVITY_RESUMED);
        usage.addEvent("com.tencent.mm", now - 1000, UsageEvents.Event.ACTIVITY_PAUSED);
        // The Dart side's background entry announces itself when an engine runs it.
        FlutterCallbackInformation.register(7300000000L, "usageMain", executor -> executor.dispatchFromHost(
                BACKGROUND, StandardMethodCodec.INSTANCE.encodeMethodCall(new MethodCall("engineReady", null)),
                reply -> { }));
        dart.call("app_usage", "registerCallback", Map.of("callbackHandle", 7300000000L));

        assertEquals(true, dart.callAndWait("app_usage", "startAppMonitor", Map.of("intervalSeconds", 5), 2000));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(true, dart.call("app_usage", "isTaskRunning", null));
        assertEquals("ENQUEUED", ((Map<?, ?>) dart.call("app_usage", "getTaskState", null)).get("state"));
        Map<?, ?> read = (Map<?, ?>) ((List<?>) ((Map<?, ?>) dart.callAndWait(
                "app_usage", "getUseData", null, 2000)).get("data")).get(0);
        assertEquals("com.tencent.mm", read.get("key"));
        assertEquals(2000L, ((Number) read.get("d")).longValue());

        // Usage after that read goes to the background engine once no app engine runs Dart.
        usage.addEvent("com.fenlavo.near", System.currentTimeMillis() + 1, UsageEvents.Event.ACTIVITY_RESUMED);
        dart.controller.pause().stop().destroy();
        for (int i = 0; i < 1000 && !dart.received.contains(BACKGROUND + " uploadData"); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        MethodCall upload = StandardMethodCodec.INSTANCE.decodeMethodCall(dart.messages.stream()
                .filter(m -> m.getKey().equals(BACKGROUND)).findFirst().get().getValue().duplicate());
        List<?> rows = (List<?>) ((Map<?, ?>) upload.arguments).get("data");
        assertEquals("com.fenlavo.near", ((Map<?, ?>) rows.get(0)).get("key"));
        assertTrue(rows.size() == 1);
    }
}
