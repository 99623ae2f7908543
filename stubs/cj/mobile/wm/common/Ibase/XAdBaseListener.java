/* Stands in for the WM ad SDK's base ad listener. */
package cj.mobile.wm.common.Ibase;

public interface XAdBaseListener {
    void onNoAd(String errMsg);

    void onAdRequest();

    void onExposure();

    void onClick();
}
