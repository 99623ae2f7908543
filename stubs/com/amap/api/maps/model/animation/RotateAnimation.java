// Stand-in for AMap's com.amap.api.maps.model.animation.RotateAnimation.
package com.amap.api.maps.model.animation;

/** Turns a marker between two angles in degrees. */
public class RotateAnimation extends Animation {
    public final float fromDegrees;
    public final float toDegrees;

    public RotateAnimation(float fromDegrees, float toDegrees) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
    }
}
