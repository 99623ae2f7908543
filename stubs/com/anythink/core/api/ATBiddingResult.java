// Stand-in for the AnyThink (TopOn) SDK's C2S bid result: a price in a currency, or a failure.
package com.anythink.core.api;

public class ATBiddingResult {
    public final boolean isSuccess;
    public final double price;
    public final int currency;
    public final String errorMsg;

    private ATBiddingResult(boolean isSuccess, double price, int currency, String errorMsg) {
        this.isSuccess = isSuccess;
        this.price = price;
        this.currency = currency;
        this.errorMsg = errorMsg;
    }

    public static ATBiddingResult success(double price, String token, Object notice, int currency) {
        // Here the token and notice are dropped; the SDK's result keeps them to report the bid's
        // win or loss.
        return new ATBiddingResult(true, price, currency, null);
    }

    public static ATBiddingResult fail(String errorMsg) {
        return new ATBiddingResult(false, 0, 0, errorMsg);
    }
}
