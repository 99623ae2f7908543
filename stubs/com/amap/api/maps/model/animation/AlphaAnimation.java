// Stand-in for AMap's com.amap.api.maps.model.animation.AlphaAnimation.
package com.amap.api.maps.model.animation;

/** Fades a marker between two alpha values. */
public class AlphaAnimation extends Animation {
    public final float fromAlpha;
    public final float toAlpha;

    public AlphaAnimation(float fromAlpha, float toAlpha) {
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
    }
}
