// Stand-in for the PTG ad SDK's entry class PtgAdSdk: the config it was started with.
package com.ptg.adsdk.lib;

public class PtgAdSdk {
    public static PtgSDKConfig config;
}
