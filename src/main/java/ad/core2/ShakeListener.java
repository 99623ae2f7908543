/*
 * ShakeManager calls this at most once a second, and only while its accelerometer listener is
 * registered.
 */
package ad.core2;

/**
 * Called when the device is shaken while a shake ad is shown.
 */
public interface ShakeListener {
    void onShake();
}
