/*
 * Three callbacks, start, stop and destroy, for a lifecycle owner to call.
 */
package ad.core2;

/**
 * Hears the lifecycle of the screen that image loads are tied to.
 */
public interface LifecycleListener {
    void onStart();

    void onStop();

    void onDestroy();
}
