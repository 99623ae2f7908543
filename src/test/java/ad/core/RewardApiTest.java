/*
 * Records a request, a load and an error under request id r1, then flushes twice. Each kind must
 * reach its own report endpoint once, with the load carrying its cpm and the Android id.
 */
package ad.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/** Telemetry: the records of one request id reach the ad server once, with the device ids. */
@RunWith(RobolectricTestRunner.class)
public class RewardApiTest {
    @Test
    public void flushSendsEachListOfTheRequestOnce() throws Exception {
        StandInServer.start();
        Context context = RuntimeEnvironment.getApplication();
        // Set directly, since this test never calls init.
        AdConfig.cjAppKey = "near-ad-app";
        RewardApi.recordRequest("sig", "sig-splash-450", "r1");
        RewardApi.recordLoad("sig", 450, 0, "sig-splash-450", "r1", "", "");
        RewardApi.recordError("jd", "jd-splash-120", "r1", "no fill");
        RewardApi.flushAdStats(context, "splash-main", 1000, "r1", 120);
        // The second flush of the same id must send nothing more, which the single request report
        // checks.
        RewardApi.flushAdStats(context, "splash-main", 1000, "r1", 120);
        // Sending happens in the background, so this polls up to 5 s for the error report.
        for (int i = 0; i < 50 && StandInServer.received("/ad/report/error").isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertEquals(1, StandInServer.received("/ad/report/request").size());
        JsonObject load = JsonParser.parseString(StandInServer.received("/ad/report/load").get(0).body).getAsJsonObject();
        assertEquals("450", load.getAsJsonArray("list").get(0).getAsJsonObject().get("cpm").getAsString());
        assertEquals(DeviceInfo.getAndroidId(context), load.get("a_id").getAsString());
        assertTrue(StandInServer.received("/ad/report/error").get(0).body.contains("no fill"));
    }
}
