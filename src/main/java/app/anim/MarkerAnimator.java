/*
 * Moves a map marker from its current position to a target over a given duration. animateMarkerTo
 * records the start position and uptime, then posts a main-thread runnable. Each run eases the
 * elapsed fraction with an accelerate-decelerate curve, sets the marker to the Linear
 * interpolator's point for that fraction, and reposts itself until the fraction reaches 1.
 */
package app.anim;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.google.android.gms.maps.model.LatLng;

import com.google.android.gms.maps.model.Marker;

public class MarkerAnimator
{
    public static void animateMarkerTo(final Marker marker, final LatLng finalPosition, final Long duration) {
        final LatLngInterpolator latLngInterpolator = new LatLngInterpolator.Linear();
        final LatLng startPosition = marker.getPosition();
        // Posting through the main looper means every step, the first one included, runs on the
        // main thread whichever thread called this.
        final Handler handler = new Handler(Looper.getMainLooper());
        final long start = SystemClock.uptimeMillis();
        final Interpolator interpolator = new AccelerateDecelerateInterpolator();
        // Unboxing happens here, so a null duration throws NullPointerException before anything is
        // posted; a zero or negative duration jumps straight to the target on the first run.
        final float durationInMs = (float)(long)duration;
        handler.post((Runnable)new Runnable() {
            public long elapsed;
            public float tt;
            public float t;
            
            @Override
            public void run() {
                this.elapsed = SystemClock.uptimeMillis() - start;
                // This reaches 1.0 once the duration has elapsed, and that stops the
                // rescheduling below.
                this.t = (durationInMs > 0f) ? Math.min(1.0f, this.elapsed / durationInMs) : 1.0f;
                this.tt = interpolator.getInterpolation(this.t);
                marker.setPosition(latLngInterpolator.interpolate(this.tt, startPosition, finalPosition));
                if (this.t < 1.0f) {
                    // next step after roughly one frame
                    handler.postDelayed((Runnable)this, 16L);
                }
            }
        });
    }
    
    public interface LatLngInterpolator
    {
        LatLng interpolate(float fraction, LatLng a, LatLng b);
        
        // Linear interpolation that takes the shorter way across the 180th meridian.
        public class Linear implements LatLngInterpolator
        {
            @Override
            public LatLng interpolate(final float fraction, final LatLng a, final LatLng b) {
                final double lat = (b.latitude - a.latitude) * fraction + a.latitude;
                double lng;
                double lngDelta;
                // Example: going from longitude 170 to -170 the delta is -340, which is beyond
                // 180, so 360 is added to give 20; at fraction 0.5 the longitude is 180 rather
                // than 0.
                lng = ((Math.abs(lngDelta = b.longitude - a.longitude) > 180.0) ? (lngDelta -= Math.signum(lngDelta) * 360.0) : lngDelta)
                     * fraction
                    + a.longitude;
                return new LatLng(lat, lng);
            }
        }
    }
}
