package brimetor.top.cf_device_record.kotlin;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;

import com.tencent.mmkv.MMKV;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.DartSide;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DeviceRecordTest {
    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void aMatchedUsersBatteryChangeIsRecordedAndUploaded() throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        MMKV.mmkvWithID("auth.store", MMKV.MULTI_PROCESS_MODE).encode("isMatch", 1);
        DartSide dart = new DartSide();
        dart.call("cfmid/channel", "cf_login:privacy_ok", List.of(0, 1));

        // The system's battery service: 12 % and unplugged, then the sticky broadcast.
        shadowOf(app.getSystemService(BatteryManager.class))
                .setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 12);
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 12).putExtra(BatteryManager.EXTRA_SCALE, 100));
        List<StandInServer.Received> uploads = StandInServer.received("/records/upload");
        for (int i = 0; i < 250 && uploads.isEmpty(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
            uploads = StandInServer.received("/records/upload");
        }
        JSONObject record = new org.json.JSONArray(uploads.get(0).body).getJSONObject(0);
        assertEquals(19, record.getInt("Type"));
        assertEquals("d:12:f", record.getString("Des"));
        assertEquals(200, uploads.get(0).status);
    }
}
