// Stand-in for AMap's com.amap.api.maps.model.animation.Animation.
package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;

/** A marker animation's timing; the stand-in keeps it and does not play it. */
public abstract class Animation {
    /** Called when a marker animation starts and ends. */
    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();
    }

    private long duration = 250;
    private int repeatCount;
    private int repeatMode = 1;
    private Interpolator interpolator;

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public int getRepeatMode() {
        return repeatMode;
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    public Interpolator getInterpolator() {
        return interpolator;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }
}
