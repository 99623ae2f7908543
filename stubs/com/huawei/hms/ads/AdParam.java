// Stand-in for the HUAWEI Ads SDK's ad request parameters: the bidding parameters per slot.
package com.huawei.hms.ads;

import java.util.HashMap;
import java.util.Map;

public class AdParam {
    public final Map<String, BiddingParam> bidding = new HashMap<>();

    public static class Builder {
        private final AdParam param = new AdParam();

        public Builder addBiddingParamMap(String slotId, BiddingParam biddingParam) {
            param.bidding.put(slotId, biddingParam);
            return this;
        }

        public AdParam build() {
            return param;
        }
    }
}
