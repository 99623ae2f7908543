package com.zm.fissionsdk.api.interfaces;

/** Stand-in for the Fission ad SDK (com.zm.fissionsdk.api): see standin.AdPlaceholder. */
public interface IFissionRuntime {
    boolean isLogin();
    String getUid();
    String getImei();
    String getOAid();
    String getAndroidId();
    String getMac();
    double getLatitude();
    double getLongitude();
    int getCarrier();
    int getDeviceType();
    int getNetworkType();
}
