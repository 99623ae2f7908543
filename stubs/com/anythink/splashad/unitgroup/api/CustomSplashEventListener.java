// Stand-in for the AnyThink (TopOn) SDK's event listener of a custom splash adapter.
package com.anythink.splashad.unitgroup.api;

public interface CustomSplashEventListener {
    void onSplashAdShow();

    void onSplashAdClicked();

    void onSplashAdDismiss();
}
