// Stand-in for the Kuaishou ad SDK's splash extras (shake and rotate interactions).
package com.kwad.sdk.api.model;

public class SplashAdExtraData {
    public boolean disableShake;
    public boolean disableRotate;

    public void setDisableShakeStatus(boolean off) { disableShake = off; }
    public void setDisableRotateStatus(boolean off) { disableRotate = off; }
}
