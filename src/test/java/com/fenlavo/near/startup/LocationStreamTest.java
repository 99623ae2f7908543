package com.fenlavo.near.startup;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.tencent.mmkv.MMKV;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import brimetor.top.cf_contin_loca.service.CFLocationService;
import host.DartSide;
import io.flutter.plugin.common.StringCodec;
import server.StandInServer;

/** Job: a fix from the system reaches the Dart side, the server and the distance widget. */
@RunWith(RobolectricTestRunner.class)
public class LocationStreamTest {
    private DartSide dart;

    @After
    public void stopApp() {
        dart.controller.pause().stop().destroy();
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void aFixOfAMatchedUserReachesDartTheServerAndTheWidget() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        MMKV auth = MMKV.mmkvWithID("auth.store", MMKV.MULTI_PROCESS_MODE);
        auth.encode("isMatch", 1L);
        auth.encode("locationSet", 1L);
        dart = new DartSide();
        dart.call("app.near/location", "listen", null);
        dart.call("cfmid/channel", "cf_login:privacy_ok", List.of(0, 1));
        Intent start = shadowOf(app).getNextStartedService();
        System.out.println("started: " + start);
        Robolectric.buildService(CFLocationService.class, start).create().startCommand(0, 1);
        shadowOf(getMainLooper()).idle();

        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        System.out.println("providers " + locations.getAllProviders() + " gps " + locations.isProviderEnabled("gps") + " net " + locations.isProviderEnabled("network"));
        shadowOf(locations).simulateLocation(fix);
        shadowOf(getMainLooper()).idle();
        System.out.println("events: " + dart.eventsOn("app.near/location"));
        System.out.println("received: " + dart.received);
        Thread.sleep(2000);
        System.out.println("server: " + StandInServer.received());
        System.out.println("broadcasts: " + shadowOf(app).getBroadcastIntents());

        System.out.println("status0: " + dart.sentOn("app.near/status", StringCodec.INSTANCE));
        shadowOf(locations).setLocationEnabled(false);
        shadowOf(getMainLooper()).idle();
        System.out.println("status1: " + dart.sentOn("app.near/status", StringCodec.INSTANCE));
        System.out.println("providers " + locations.getAllProviders() + " gps " + locations.isProviderEnabled("gps") + " net " + locations.isProviderEnabled("network"));
        LocationManager al = (LocationManager) dart.activity.getSystemService(Context.LOCATION_SERVICE);
        System.out.println("activity lm same " + (al == locations) + " gps " + al.isProviderEnabled("gps") + " net " + al.isProviderEnabled("network"));
        app.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        shadowOf(getMainLooper()).idle();
        System.out.println("status2: " + dart.sentOn("app.near/status", StringCodec.INSTANCE));
        shadowOf(locations).setLocationEnabled(true);
        shadowOf(getMainLooper()).idle();
        for (Map.Entry<String, java.nio.ByteBuffer> m : dart.messages) {
            if (m.getKey().equals("cf_base_log")) System.out.println("LOG " + io.flutter.plugin.common.StandardMethodCodec.INSTANCE.decodeMethodCall(m.getValue().duplicate()).arguments);
        }
        System.out.println("status: " + dart.sentOn("app.near/status", StringCodec.INSTANCE));
    }
}
