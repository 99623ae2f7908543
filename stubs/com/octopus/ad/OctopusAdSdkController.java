package com.octopus.ad;

/** Stand-in for the Octopus ad SDK (com.octopus.ad): see standin.AdPlaceholder. */
public class OctopusAdSdkController {
    public boolean isCanUsePhoneState() {
        return true;
    }

    public String getImei() {
        return "";
    }

    public String getOaid() {
        return "";
    }
}
