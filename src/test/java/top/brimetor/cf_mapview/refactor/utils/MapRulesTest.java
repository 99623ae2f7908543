package top.brimetor.cf_mapview.refactor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.AnimationSet;
import com.amap.api.maps.model.animation.TranslateAnimation;

import app.selbevex.MarkerWrapper;
import app.util.MapZoomHelper;
import top.brimetor.cf_mapview.refactor.anim.IAnimationBuilder;
import top.brimetor.cf_mapview.refactor.model.CFLatLng;
import top.brimetor.cf_mapview.refactor.model.CFLatLngBounds;

/** Rules of the map helpers alone: a plain Application, so the app's start does not run for each case. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MapRulesTest {
    private static final CFLatLng NORTH_EAST = new CFLatLng(31.25, 121.50);
    private static final CFLatLng SOUTH_WEST = new CFLatLng(31.20, 121.40);

    /** The views hand the first corner to the SDK as south-west: both helpers put the smaller one first. */
    @Test
    public void boundsHelpersPutTheSmallerCornerFirstWhateverTheOrder() {
        for (CFLatLngBounds bounds : Arrays.asList(
                CFMapUtils.Companion.getLatLngBounds(NORTH_EAST, SOUTH_WEST),
                CFMapUtils.Companion.getLatLngBounds(new CFLatLng(31.20, 121.50), new CFLatLng(31.25, 121.40)),
                MapZoomHelper.Companion.boundsOf(List.of(NORTH_EAST, new CFLatLng(31.22, 121.45), SOUTH_WEST)))) {
            assertEquals(SOUTH_WEST, bounds.getNortheast());
            assertEquals(NORTH_EAST, bounds.getSouthwest());
        }
        assertEquals(new CFLatLng(31.225, 121.45), MapZoomHelper.Companion.midpoint(NORTH_EAST, SOUTH_WEST));
    }

    /** A translate animation carries the marker to the builder's position, not to where it stands. */
    @Test
    public void aTranslateAnimationTargetsTheBuildersPosition() {
        Marker marker = new Marker("m1", new MarkerOptions().position(new LatLng(31.20, 121.40)), null);
        new MarkerWrapper(marker).addAnimations(new View(RuntimeEnvironment.getApplication()),
                IAnimationBuilder.Companion.builder().translate(NORTH_EAST, 0, 0, 500L, null));
        TranslateAnimation move = (TranslateAnimation) ((AnimationSet) marker.getAnimation()).getAnimations().get(0);
        assertEquals(new LatLng(31.25, 121.50), move.target);
    }

    /** The pair shares one marker under 200 m; both distance helpers must measure metres alike. */
    @Test
    public void distancesAreMetresAndAgreeBetweenTheHelpers() {
        CFLatLng start = new CFLatLng(31.2304, 121.4737);
        CFLatLng north150 = new CFLatLng(31.2304 + 150 / 111195.0, 121.4737);
        CFLatLng east250 = new CFLatLng(31.2304, 121.4737 + 250 / (111195.0 * Math.cos(Math.toRadians(31.2304))));
        assertEquals(150, CFMapUtils.Companion.calculateLineDistance(start, north150), 1.5);
        assertEquals(250, CFMapUtils.Companion.calculateLineDistance(start, east250), 2.5);
        float shanghaiBeijing = CFMapUtils.Companion.calculateLineDistance(start, new CFLatLng(39.9042, 116.4074));
        float byAmap = AMapUtils.calculateLineDistance(new LatLng(31.2304, 121.4737), new LatLng(39.9042, 116.4074));
        assertEquals(1_067_000, shanghaiBeijing, 5_000);
        assertEquals(shanghaiBeijing, byAmap, shanghaiBeijing * 0.005);
    }

    /** Track lines are thinned with Douglas-Peucker: ends and real turns stay, near-straight points go. */
    @Test
    public void douglasPeuckerKeepsEndsAndCornersOnly() {
        List<CFLatLng> track = List.of(
                new CFLatLng(0.0, 0.0), new CFLatLng(0.0001, 1.0), new CFLatLng(0.0, 2.0),
                new CFLatLng(1.0, 2.0), new CFLatLng(2.0, 2.00005), new CFLatLng(3.0, 2.0));
        assertEquals(List.of(new CFLatLng(0.0, 0.0), new CFLatLng(0.0, 2.0), new CFLatLng(3.0, 2.0)),
                CFMapUtils.Companion.douglasPeucker(track, 0.01));
        assertEquals(track, CFMapUtils.Companion.douglasPeucker(track, 0.00001));
    }
}
