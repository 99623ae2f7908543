// Stand-in for the Honor push SDK's com.hihonor.push.sdk.HonorPushDataMsg.
package com.hihonor.push.sdk;

/** A data message pushed through Honor push. */
public class HonorPushDataMsg {
    private final String data;

    public HonorPushDataMsg(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
