// Stand-in for AMap's com.amap.api.maps.model.animation.AnimationSet.
package com.amap.api.maps.model.animation;

import java.util.ArrayList;
import java.util.List;

/** Animations that play together. */
public class AnimationSet extends Animation {
    private final boolean shareInterpolator;
    private final List<Animation> animations = new ArrayList<>();

    public AnimationSet(boolean shareInterpolator) {
        this.shareInterpolator = shareInterpolator;
    }

    public void addAnimation(Animation animation) {
        animations.add(animation);
    }

    public List<Animation> getAnimations() {
        return animations;
    }
}
