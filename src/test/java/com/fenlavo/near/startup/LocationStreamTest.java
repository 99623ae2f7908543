/*
 * Feeds GPS fixes to the app's location service for a matched user and follows the result to three
 * places: the Dart event stream, a /track/upload on StandInServer and a refresh broadcast to the
 * distance widget. Permissions and stored state come first, then the Dart listener, then consent,
 * which starts the service that is run here by hand. Switching location off at the end must send a
 * status message to Dart.
 */
package com.fenlavo.near.startup;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import com.fenlavo.near.appwidget.distance.DistanceAppWidgetProvider;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import brimetor.top.cf_contin_loca.service.CFLocationService;
import host.DartSide;
import io.flutter.plugin.common.StringCodec;
import server.StandInServer;

/** Job: a fix of a matched user reaches the Dart side, the server and the distance widget. */
@RunWith(RobolectricTestRunner.class)
public class LocationStreamTest {
    private DartSide dart;

    @After
    public void stopApp() {
        dart.stop();
    }

    @Test
    public void aFixReachesDartTheServerAndTheWidgetAndGpsOffReachesStatus() throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Location permissions are granted before the service starts, so that it can request
        // fixes.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        DartSide.store("auth.store", new JSONObject("{\"isMatch\": 1, \"locationSet\": 1}"));
        dart = new DartSide();
        // The Dart listener is registered before any fix, so that the first event is captured.
        dart.call("app.near/location", "listen", null);
        dart.call("cfmid/channel", "cf_login:privacy_ok", List.of(0, 1));
        // Consent asked for the location service to start; that request is taken from the record
        // of started services and run here.
        Intent started = shadowOf(app).getNextStartedService();
        // The start command uses flags 0 and startId 1.
        Robolectric.buildService(CFLocationService.class, started).create().startCommand(0, 1);

        LocationManager locations = app.getSystemService(LocationManager.class);
        shadowOf(locations).simulateLocation(fix(31.2397, 121.4998));
        // The same point again is too near without better accuracy: dropped.
        shadowOf(locations).simulateLocation(fix(31.2397, 121.4998));
        shadowOf(getMainLooper()).idle();

        List<Object> events = dart.eventsOn("app.near/location");
        // Only the first of the two identical fixes reaches Dart.
        assertEquals(1, events.size());
        // GCJ-02, as the map draws it.
        assertEquals(31.2377, (Double) ((Map<?, ?>) events.get(0)).get("latitude"), 1e-4);
        // The last broadcast sent must be the refresh aimed at the distance widget, with the "ui"
        // extra set.
        Intent refresh = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(DistanceAppWidgetProvider.class.getName(), refresh.getComponent().getClassName());
        assertTrue(refresh.getBooleanExtra("ui", false));
        // The upload happens off the main thread, so this only sleeps, for up to 250 × 20 ms.
        for (int i = 0; i < 250 && StandInServer.received("/track/upload").isEmpty(); i++) {
            Thread.sleep(20);
        }
        // The server receives the converted latitude, not the raw one.
        assertEquals(31.2377, new JSONArray(StandInServer.received("/track/upload").get(0).body)
                .getJSONObject(0).getDouble("lat"), 1e-4);

        // Both location and the GPS provider are switched off, and the looper is idled so that the
        // change is delivered.
        shadowOf(locations).setLocationEnabled(false);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(getMainLooper()).idle();
        // Exactly one message, a JSON string, is sent on the status channel.
        assertEquals(List.of("{\"method_type\":\"on_gps_switch\",\"switch\":false}"),
                dart.sentOn("app.near/status", StringCodec.INSTANCE));
    }

    /**
     * The fix carries 10 m accuracy and both wall-clock and elapsed-realtime stamps taken now, so
     * it reads as a fresh fix.
     */
    private static Location fix(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return fix;
    }
}
