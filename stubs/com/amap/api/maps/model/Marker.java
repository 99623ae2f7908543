// Stand-in for AMap's com.amap.api.maps.model.Marker.
package com.amap.api.maps.model;

import com.amap.api.maps.model.animation.Animation;

/** A marker on the map; it keeps what is set on it and answers reads from it. */
public final class Marker {
    private final String id;
    private final MarkerOptions options;
    private final OverlayHost host;
    private boolean visible = true;
    private boolean clickable = true;
    private boolean draggable;
    private float rotateAngle;
    private boolean infoWindowShown;
    private boolean removed;
    private Animation animation;
    private Animation.AnimationListener animationListener;

    public Marker(String id, MarkerOptions options, OverlayHost host) {
        this.id = id;
        this.options = options;
        this.host = host;
    }

    public String getId() {
        return id;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public void setPosition(LatLng position) {
        options.position(position);
        host.overlayChanged();
    }

    public String getTitle() {
        return options.getTitle();
    }

    public void setTitle(String title) {
        options.title(title);
    }

    public void setAnchor(float u, float v) {
        options.anchor(u, v);
        host.overlayChanged();
    }

    public void setIcon(BitmapDescriptor icon) {
        options.icon(icon);
        host.overlayChanged();
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        host.overlayChanged();
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public float getZIndex() {
        return options.getZIndex();
    }

    public void setZIndex(float zIndex) {
        options.zIndex(zIndex);
        host.overlayChanged();
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
        host.overlayChanged();
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public Animation getAnimation() {
        return animation;
    }

    public void setAnimationListener(Animation.AnimationListener listener) {
        animationListener = listener;
    }

    /** Starts the animation set last; false when none is set. Animations are not played. */
    public boolean startAnimation() {
        if (animation == null) {
            return false;
        }
        // Only onAnimationStart fires; onAnimationEnd is never called here, whereas AMap calls it
        // when the animation finishes.
        if (animationListener != null) {
            animationListener.onAnimationStart();
        }
        return true;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
        host.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
        host.hideInfoWindow(this);
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void remove() {
        if (!removed) {
            removed = true;
            infoWindowShown = false;
            host.removeOverlay(this);
        }
    }
}
