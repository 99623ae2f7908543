/*
 * Drives an AMap platform view from the Dart side: it registers the view type, creates the view,
 * and then sends a state:update and a bounds call on the per-view channel. The state update has to
 * move the camera to the user and place a visible marker there. The bounds call must frame two
 * corners whatever their order. The main looper is idled after each posted step, so that camera
 * moves and events have landed before they are read.
 */
package com.fenlavo.map.amap;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;

import host.DartSide;

@RunWith(RobolectricTestRunner.class)
public class MapJobTest {
    @Test
    public void theDartSideDrawsTheUserOnAnAmapViewAndFramesThePair() {
        DartSide dart = new DartSide();
        assertEquals(true, dart.call("cf_amap", "map:init", Map.of("viewType", "near/amap")));
        int viewId = dart.engine.getPlatformViewsController().createView("near/amap", Map.of("mapType", 0, "zoom", 15));
        shadowOf(getMainLooper()).idle();
        String channel = "cf_map?id=" + viewId;
        // Unlike the Google map, the platform view here wraps a TextureMapView, so the map is
        // reached through getView().
        AMap map = ((TextureMapView) dart.engine.getPlatformViewsController().getPlatformViewById(viewId).getView()).getMap();
        assertTrue(dart.received.contains(channel + " event:onMapLoaded"));

        // NearMapStateLayer: the user's location (key 1000) and sex (key 1002, male)
        Map<Integer, Object> state = new HashMap<>();
        state.put(1000, Map.of("latitude", 31.2304, "longitude", 121.4737));
        state.put(1002, 1);
        assertEquals(true, dart.call(channel, "state:update", state));
        shadowOf(getMainLooper()).idle();

        LatLng user = new LatLng(31.2304, 121.4737);
        assertEquals(user, map.getCameraPosition().target);
        // The view was created at zoom 15, so this 18 shows that the state update sets its own
        // zoom while centring on the user.
        assertEquals(18f, map.getCameraPosition().zoom, 0f);
        boolean avatarAtUser = false;
        // This passes if at least one visible marker sits exactly on the user's point; other
        // markers on screen are ignored.
        for (Marker marker : map.getMapScreenMarkers()) {
            avatarAtUser |= user.equals(marker.getPosition()) && marker.isVisible();
        }
        assertTrue(avatarAtUser);
        assertTrue(dart.received.contains(channel + " event:onBoundsChanged"));

        // CFBasicLayerImpl: frame two corners given in either order
        Map<String, Object> bounds = new HashMap<>();
        bounds.put("animate", false);
        // The corners are mixed on purpose. "n" has the lower latitude but the higher longitude,
        // so a correct frame spans south-west (31.20, 121.40) to north-east (31.25, 121.50) only
        // if each axis is ordered separately.
        bounds.put("n", Map.of("latitude", 31.20, "longitude", 121.50));
        bounds.put("s", Map.of("latitude", 31.25, "longitude", 121.40));
        bounds.put("offset", 0);
        assertEquals(true, dart.call(channel, "basic:center_location_bounds", bounds));
        LatLngBounds visible = map.getProjection().getVisibleRegion().latLngBounds;
        assertTrue(visible.contains(new LatLng(31.20, 121.50)));
        assertTrue(visible.contains(new LatLng(31.25, 121.40)));
        // A span of 0.05 degrees fits at a close zoom, so zoom above 11 shows the frame was not
        // widened far beyond the two corners.
        assertTrue(map.getCameraPosition().zoom > 11f);
    }
}
