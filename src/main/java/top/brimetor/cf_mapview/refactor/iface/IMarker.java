/*
 * A marker on the map and the operations on it: position, icon view and anchor, title and info
 * window, rotation, z order, click, drag and visibility flags, a state Bundle, and animations
 * attached to target views and started by startAnimation, which returns a boolean.
 */
package top.brimetor.cf_mapview.refactor.iface;

import android.os.Bundle;
import android.view.View;

import top.brimetor.cf_mapview.refactor.anim.IAnimationBuilder;
import top.brimetor.cf_mapview.refactor.model.CFLatLng;

public interface IMarker {

    void setAnchor(float x, float y);

    void setAnimationListener(IAnimationListener listener);

    void addAnimations(View target, IAnimationBuilder... builders);

    boolean startAnimation();

    void setIconView(View view);

    /**
     * The one-argument overload below forwards here with 500 as the duration.
     */
    void setPosition(CFLatLng latLng, long duration);

    /**
     * Moves over the default 500 ms.
     */
    default void setPosition(CFLatLng latLng) {
        setPosition(latLng, 500);
    }

    void recycle();

    void remove();

    String getId();

    CFLatLng getLatLng();

    String getTitle();

    void setTitle(String title);

    float getZIndex();

    void setZIndex(float zIndex);

    float getRotateAngle();

    void setRotateAngle(float angle);

    Bundle getStateBundle();

    void hideInfoWindow();

    boolean isClickable();

    void setClickable(boolean enable);

    boolean isDraggable();

    void setDraggable(boolean enable);

    boolean isVisible();

    void setVisible(boolean visible);

    /**
     * By default this just returns getStateBundle(); override it to change how the bundle is
     * obtained.
     */
    default Bundle lazyStateBundle() {
        return getStateBundle();
    }

    void showInfoWindow();
}
