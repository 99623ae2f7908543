/*
 * value returns the fixed number 1, 2 or 3 given to each code, not its ordinal, which starts at 0.
 */
package com.talnobex.insightvision.openadsdk.api;

/** Why a bid was lost, as the loss report sends it. */
public enum FanTiBidLossCode {
    LOW_PRICE(1), TIMEOUT(2), OTHER(3);

    private final int value;

    FanTiBidLossCode(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
