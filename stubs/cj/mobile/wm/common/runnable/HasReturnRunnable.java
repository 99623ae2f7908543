/* Stands in for the WM ad SDK's task with a result. */
package cj.mobile.wm.common.runnable;

public interface HasReturnRunnable<T> {
    T run();
}
