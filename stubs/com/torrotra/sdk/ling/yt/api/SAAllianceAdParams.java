package com.torrotra.sdk.ling.yt.api;

/** Stand-in for the SA alliance ad SDK relocated into com.torrotra.sdk.ling.yt: see standin.AdPlaceholder. */
public class SAAllianceAdParams {
    public String posId;
    public boolean mute;
    public boolean enableShake;
    public String userId;
    public String extraInfo;
    public int adCount = 1;
    public int imageWidth;
    public int imageHeight;

    public void setPosId(String s) { posId = s; }
    public void setMute(boolean b) { mute = b; }
    public void setEnableShake(boolean b) { enableShake = b; }
    public void setUserId(String s) { userId = s; }
    public void setExtraInfo(String s) { extraInfo = s; }
    public void setAdCount(int n) { adCount = n; }
    public void setImageAcceptedWidth(int w) { imageWidth = w; }
    public void setImageAcceptedHeight(int h) { imageHeight = h; }
}
