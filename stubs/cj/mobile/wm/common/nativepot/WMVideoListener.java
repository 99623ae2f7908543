/* Stands in for the WM ad SDK's native video listener. */
package cj.mobile.wm.common.nativepot;

public interface WMVideoListener {
    void onStart();

    void onStop();

    void onComplete();

    void onError(String error);
}
