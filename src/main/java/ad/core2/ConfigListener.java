/*
 * Callback that receives a LifecycleListener to act on.
 */
package ad.core2;

public interface ConfigListener {
    void apply(LifecycleListener listenerLifecycle);
}
