// Stand-in for the HUAWEI Ads SDK's bidding parameters of one slot.
package com.huawei.hms.ads;

public class BiddingParam {
}
