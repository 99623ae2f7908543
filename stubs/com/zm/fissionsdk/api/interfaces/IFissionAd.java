package com.zm.fissionsdk.api.interfaces;

/** Stand-in for the Fission ad SDK (com.zm.fissionsdk.api): see standin.AdPlaceholder. */
public interface IFissionAd {
    int getECpm();
    void onBidSuccess(String price);
    void onBidFail(String winPrice, String reason);
    void destroy();
}
