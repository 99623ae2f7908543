/*
 * Calls "widgetkit:update" on "cfmid/channel" through DartSide with a provider class name. It then
 * checks, through Robolectric's record of sent broadcasts, that the newest broadcast carries the
 * refresh action and names that class as its component.
 */
package widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.DartSide;

/** The "widgetkit:" methods of cfmid/channel. */
@RunWith(RobolectricTestRunner.class)
public class WidgetKitHandlerTest {
    /**
     * Assigned inside the test and stopped after it.
     */
    private DartSide dart;

    @After
    public void stopApp() {
        dart.stop();
    }

    /** An update sends the named widget the refresh broadcast it acts on. */
    @Test
    public void updateSendsTheWidgetItsRefresh() {
        dart = new DartSide();
        String clz = "com.fenlavo.near.appwidget.distance.DistanceAppWidgetProvider";

        assertEquals(true, dart.call("cfmid/channel", "widgetkit:update", Map.of("clz", clz)));
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the last broadcast is checked, so any earlier entries in the list do not affect the
        // result.
        Intent refresh = sent.get(sent.size() - 1);
        assertEquals("brimetor.appwidget.refresh", refresh.getAction());
        assertEquals(clz, refresh.getComponent().getClassName());
    }
}
