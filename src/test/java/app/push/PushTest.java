package app.push;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.fenlavo.near.MainActivity;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import host.DartSide;
import server.StandInServer;
import top.brimetor.push.receiver.CFMiMsgReceiver;

/** Push: the push report, and tapped notifications reaching the Dart side. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void theImIdIsReportedAndTappedPushesReachTheDartSide() throws Exception {
        StandInServer.start();
        DartSide dart = new DartSide();
        assertEquals(true, dart.call("push/channel", "push:init", null));
        assertEquals(true, dart.call("push/channel", "push:switch_state", null));
        assertEquals(false, dart.call("push/channel", "push:async_info", Map.of("userID", "u1")));
        assertEquals(true, dart.call("push/channel", "push:async_info", Map.of("userID", "u1", "imId", "im-u1")));
        for (int i = 0; i < 500 && StandInServer.received("/devices/report").isEmpty(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        List<StandInServer.Received> reports = StandInServer.received("/devices/report");
        assertEquals(1, reports.size());
        JSONObject report = new JSONObject(reports.get(0).body);
        assertEquals("im-u1", report.getString("push_token"));
        assertEquals(true, report.getBoolean("push_enable"));

        // A cold start from a notification: the Dart side asks for the payload once.
        Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("e", "{\"type\":1}")).setup();
        assertEquals("{\"type\":1}", dart.call("push/channel", "offlinePush:checkJump", null));
        assertEquals("", dart.call("push/channel", "offlinePush:checkJump", null));
        // A notification tapped while the screen is up.
        dart.controller.newIntent(new Intent().putExtra("e", "{\"type\":2}"));
        assertTrue(dart.received.contains("push/channel push:clickMessage"));
        // A Mi notification click is kept for the next check.
        dart.activity.sendBroadcast(new Intent().setComponent(new ComponentName(dart.activity, CFMiMsgReceiver.class))
                .putExtra("content", "{\"e\":{\"type\":3}}"));
        shadowOf(getMainLooper()).idle();
        assertEquals("{\"type\":3}", dart.call("push/channel", "offlinePush:checkJump", null));
    }
}
