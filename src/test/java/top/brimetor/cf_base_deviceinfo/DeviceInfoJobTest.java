/*
 * Checks that cf_base_deviceinfo syncDeviceInfo fills DeviceInfo, which the cf_as and
 * cf_safe_device_checker channels then answer from. It also checks that cf_oaid syncOaid later
 * sends syncOaidResult back to Dart. The Android ID and the developer-settings switch are set in
 * the shadow settings before the host starts, so the sync reads them.
 */
package top.brimetor.cf_base_deviceinfo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Map;

import android.content.ContentResolver;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.DartSide;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoJobTest {
    @Test
    public void syncStoresTheDeviceInfoThatTheOtherPluginsAnswerFrom() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        Settings.Global.putInt(resolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
        DartSide dart = new DartSide();

        dart.call("cf_base_deviceinfo", "syncDeviceInfo", Map.of("defaultChannel", "official"));
        // The sync runs on a worker thread; a busy machine may take a while
        for (int i = 0; i < 1000 && (DeviceInfo.INSTANCE.getAid().isEmpty() || DeviceInfo.INSTANCE.getFrom().isEmpty()); i++) {
            Thread.sleep(20);
        }
        shadowOf(getMainLooper()).idle();

        assertEquals("a1b2c3d4e5f60718", dart.call("cf_as", "getAndroidId", null));
        // The defaultChannel passed to the sync becomes the "from" value.
        assertEquals("official", DeviceInfo.INSTANCE.getDeviceInfo().get("from"));
        assertEquals(true, dart.call("cf_safe_device_checker", "devModeEnable", null));
        // Developer settings are on, but USB debugging was never set, so it answers false.
        assertEquals(false, dart.call("cf_safe_device_checker", "usbDebug", null));

        assertEquals(true, dart.call("cf_oaid", "syncOaid", Map.of("oaidCert", "cert")));
        // syncOaid answers true at once; its result is a later call to Dart, recorded in
        // dart.received as channel and method, and polled for up to about 5 s.
        for (int i = 0; i < 250 && !dart.received.contains("cf_oaid syncOaidResult"); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(dart.received.contains("cf_oaid syncOaidResult"));
    }
}
