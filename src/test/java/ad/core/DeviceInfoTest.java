/*
 * Checks that DeviceInfo writes the device ids to PrefsStore, and that the same ids come back once
 * both in-memory caches are cleared.
 */
package ad.core;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.provider.Settings;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Device ids: kept in the ad prefs (the Android id with each character twice) and read back. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
    @Test
    public void idsArePersistedAndReadBackAfterTheCacheIsGone() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        String deviceId = DeviceInfo.getDeviceId(context);
        assertEquals("a1b2", DeviceInfo.getAndroidId(context));
        // The ids are written on AdConfig.workerPool, so the pool is shut down and awaited for up
        // to 5 s; that way the prefs hold the ids before they are read.
        AdConfig.workerPool.shutdown();
        AdConfig.workerPool.awaitTermination(5, TimeUnit.SECONDS);

        assertEquals("aa11bb22", PrefsStore.getString(context, "and_id"));
        // Clearing both caches forces the next reads to use the prefs instead of memory.
        AdConfig.cachedAndroidId = "";
        DeviceInfo.randomId = "";
        assertEquals("a1b2", DeviceInfo.getAndroidId(context));
        assertEquals(deviceId, DeviceInfo.getDeviceId(context));
        assertEquals(23, deviceId.length());
    }
}
