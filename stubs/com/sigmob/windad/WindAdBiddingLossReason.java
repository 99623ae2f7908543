// Stand-in for the Sigmob ad SDK's bidding loss reasons.
package com.sigmob.windad;

public class WindAdBiddingLossReason {
    public static final int LOSS_REASON_LOW_PRICE = 1;
    public static final int LOSS_REASON_RETURN_ERROR = 2;
}
