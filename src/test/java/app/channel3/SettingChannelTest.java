package app.channel3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerImpl;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import app.store.AppSettings;
import host.DartSide;
import io.flutter.plugin.common.FlutterException;

/** app.lookus/setting: the emergency float window and the language switch. */
@RunWith(RobolectricTestRunner.class)
public class SettingChannelTest {
    /** The app starts Koin; each test's app starts it anew. */
    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void emergencyMessageFloatsACardAndRepliesTrue() {
        DartSide dart = new DartSide();
        Object reply = dart.call("app.lookus/setting", "emergencyMessage",
                Map.of("msg", "I need help", "alert", 1, "time", 1700000000, "url", ""));

        assertEquals(true, reply);
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(
                (WindowManagerImpl) dart.activity.getWindowManager())).getViews();
        View card = windows.get(windows.size() - 1);
        assertEquals("I need help", ((TextView) ((ViewGroup) ((ViewGroup) card).getChildAt(1)).getChildAt(1)).getText());

        // A message without its alert flag is refused
        assertTrue(dart.call("app.lookus/setting", "emergencyMessage", Map.of("msg", "x")) instanceof FlutterException);
    }

    @Test
    public void setLocalizedWithRestartStartsTheLauncherAnewInTheLanguage() {
        DartSide dart = new DartSide();
        assertEquals(true, dart.call("app.lookus/setting", "setLocalized", Map.of("language", "zh", "restart", true)));

        Intent restart = shadowOf(dart.activity.getApplication()).getNextStartedActivity();
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("com.fenlavo.near.MainActivity", restart.getComponent().getClassName());
        assertEquals("zh", AppSettings.Companion.getInstance().getLanguage2());
    }
}
