package com.torrotra.sdk.ling.core.utils;

/** Stand-in for the Lh ad SDK relocated into com.torrotra.sdk.ling.core: see standin.AdPlaceholder. */
public class ResultBean {
    private final String ecpm;

    public ResultBean(String ecpm) {
        this.ecpm = ecpm;
    }

    public String getEcpm() {
        return ecpm;
    }
}
