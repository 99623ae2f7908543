/*
 * Checks the push: methods of cfmid/channel while this app's notifications are off in the shadow
 * NotificationManager. check_notification and open_notification both answer that switch.
 * open_notification also starts the app notification settings page for this package, and
 * push:status answers an empty string. The shared dart field is stopped after the test.
 */
package push2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.DartSide;

/** The "push:" methods of cfmid/channel. */
@RunWith(RobolectricTestRunner.class)
public class PushMethodHandlerTest {
    private DartSide dart;

    @After
    public void stopApp() {
        dart.stop();
    }

    /** With notifications off, open_notification opens this app's notification page and answers the switch. */
    @Test
    public void openNotificationOpensTheAppsNotificationPage() {
        dart = new DartSide();
        // Set before the calls, since both answers reflect this switch.
        shadowOf(dart.activity.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);

        assertEquals(false, dart.call("cfmid/channel", "push:check_notification", null));
        assertEquals(false, dart.call("cfmid/channel", "push:open_notification", null));
        // The page is started without asking for a result, so it is read from the plain
        // started-activity queue.
        Intent page = shadowOf(dart.activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, page.getAction());
        assertEquals("com.fenlavo.near", page.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        // With nothing registered, status answers the empty string.
        assertEquals("", dart.call("cfmid/channel", "push:status", null));
    }
}
