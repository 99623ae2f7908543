/*
 * Exercises the cf_im plugin on a running host. initChannel creates notification channels,
 * loginSuccess answers for any vendor flags, unknown methods answer notImplemented, and the IM
 * notification receiver puts alert messages on screen. Each test stores its DartSide in the shared
 * dart field, which stopApp stops afterwards. The screen test feeds JSON payloads to the receiver,
 * idles the main looper, then walks every view the window manager holds, using containsText as a
 * depth-first search for text views.
 */
package push;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerImpl;
import android.widget.TextView;

import com.fenlavo.near.NearIMNotificationIntentReceiver;
import com.hyphenate.notification.EMNotificationMessage;

import java.util.Map;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import host.DartSide;

/** IM push: the cf_im plugin's channels and vendor registration, and IM notifications on screen. */
@RunWith(RobolectricTestRunner.class)
public class ImPushTest {
    private DartSide dart;

    /** The app starts Koin and its screen collects app-wide flows; each test's app starts anew. */
    @After
    public void stopApp() {
        dart.stop();
    }

    @Test
    public void initChannelCreatesAHighImportanceChannelWithItsSound() {
        dart = new DartSide();

        // With a sound name, the channel's sound is a raw resource URI built from the app package
        // and that name.
        assertEquals(true, dart.call("cf_im", "initChannel",
                Map.of("channelId", "near_alert", "channelName", "Alerts", "sound", "alert")));
        // Without "sound", the channel keeps the system default notification sound, as the last
        // assertion checks.
        assertEquals(true, dart.call("cf_im", "initChannel",
                Map.of("channelId", "near_chat", "channelName", "Chat")));

        // Both calls answered true; the channels are read back from NotificationManager to check
        // what was actually created.
        NotificationManager manager = (NotificationManager)
                dart.activity.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel alert = manager.getNotificationChannel("near_alert");
        assertEquals(NotificationManager.IMPORTANCE_HIGH, alert.getImportance());
        assertEquals("android.resource://com.fenlavo.near/raw/alert", alert.getSound().toString());
        assertEquals("Alerts", alert.getName().toString());
        assertEquals(Settings.System.DEFAULT_NOTIFICATION_URI, manager.getNotificationChannel("near_chat").getSound());
    }

    @Test
    public void loginSuccessAnswersTrueWhateverVendorIsEnabled() {
        dart = new DartSide();

        assertEquals(true, dart.call("cf_im", "loginSuccess", Map.of(
                "honorEnable", true, "huaweiEnable", true, "meizuEnable", true,
                "meizuAppId", "1", "meizuAppKey", "k")));
        // A method the handler does not know answers "notImplemented" through dart.call.
        assertEquals("notImplemented", dart.call("cf_im", "unknown", null));
    }

    @Test
    public void anEmergencyImNotificationShowsOnTheMainScreen() {
        dart = new DartSide();
        NearIMNotificationIntentReceiver receiver = new NearIMNotificationIntentReceiver();

        // This payload carries an alert field and is expected on screen; the next one lacks it and
        // must not appear.
        receiver.onNotifyMessageArrived(dart.activity, new EMNotificationMessage(
                "{\"alert\":\"0\",\"msg\":\"I need help\",\"timestamp\":\"1700000000\"}"));
        receiver.onNotifyMessageArrived(dart.activity, new EMNotificationMessage("{\"msg\":\"ignored\"}"));
        // Idling lets posted UI work add the card's window before the window list is read.
        shadowOf(getMainLooper()).idle();

        // The card floats in a window of its own over the activity
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(
                (WindowManagerImpl) dart.activity.getWindowManager())).getViews();
        assertTrue(windows.stream().anyMatch(window -> containsText(window, "I need help")));
        assertTrue(windows.stream().noneMatch(window -> containsText(window, "ignored")));
    }

    /**
     * Depth-first search that returns true if this view or any descendant is a TextView whose text
     * equals the given string exactly; contentEquals compares against the CharSequence without
     * converting it to a String first.
     */
    private static boolean containsText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        // Only ViewGroups have children to search; any other view ends its branch.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (containsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
