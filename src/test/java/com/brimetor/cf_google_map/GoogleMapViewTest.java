/*
 * Drives a Google map platform view the way the Dart side does, through DartSide calls first on
 * the plugin channel and then on the view's own channel, and checks the camera after each call.
 * The map:init call has to come before createView, because it registers the view type that
 * createView then builds. The per-view channel name is made from the id that createView returns.
 * After each call that moves the camera, the main looper is idled so the posted camera work and
 * events have run before the camera is read.
 */
package com.brimetor.cf_google_map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import host.DartSide;

@RunWith(RobolectricTestRunner.class)
public class GoogleMapViewTest {
    @Test
    public void theDartSideCentresAndFramesAGoogleMapView() {
        DartSide dart = new DartSide();
        assertEquals(true, dart.call("cf_google_map", "map:init", Map.of("viewType", "near/gmap")));
        int viewId = dart.engine.getPlatformViewsController().createView("near/gmap", Map.of("zoom", 12));
        // View creation and the load event are posted to the main looper, so idling it here runs
        // them before onMapLoaded is looked for.
        shadowOf(getMainLooper()).idle();
        String channel = "cf_map?id=" + viewId;
        assertTrue(dart.received.contains(channel + " event:onMapLoaded"));
        GoogleMap map = ((CfGoogleMapView) dart.engine.getPlatformViewsController().getPlatformViewById(viewId)).getGoogleMap();
        // The creation argument zoom 12 becomes the starting camera zoom, so 12 is compared
        // exactly, with a delta of 0.
        assertEquals(12f, map.getCameraPosition().zoom, 0f);

        Map<String, Object> centre = Map.of("zoom", 16.0, "useAnimate", false,
                "location", Map.of("latitude", 31.2304, "longitude", 121.4737));
        // With useAnimate false the camera jumps straight to the given target and zoom 16, so no
        // animation has to finish before the checks below.
        assertEquals(true, dart.call(channel, "basic:center_location", centre));
        shadowOf(getMainLooper()).idle();
        assertEquals(new LatLng(31.2304, 121.4737), map.getCameraPosition().target);
        assertEquals(16f, map.getCameraPosition().zoom, 0f);
        assertTrue(dart.received.contains(channel + " event:onBoundsChanged"));

        // Two corners given as the Dart side gives them, north-east first
        Map<String, Object> bounds = Map.of("animate", true, "offset", 0,
                "n", Map.of("latitude", 31.25, "longitude", 121.50),
                "s", Map.of("latitude", 31.20, "longitude", 121.40));
        assertEquals(true, dart.call(channel, "basic:center_location_bounds", bounds));
        LatLngBounds visible = map.getProjection().getVisibleRegion().latLngBounds;
        // The visible region must strictly enclose both corners, 31.20 to 31.25 in latitude and
        // 121.40 to 121.50 in longitude, with offset 0 adding no padding.
        assertTrue(visible.southwest.latitude < 31.20 && visible.northeast.latitude > 31.25);
        assertTrue(visible.southwest.longitude < 121.40 && visible.northeast.longitude > 121.50);
    }
}
