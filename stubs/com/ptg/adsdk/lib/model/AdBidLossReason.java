// Stand-in for the PTG ad SDK's bidding loss notice.
package com.ptg.adsdk.lib.model;

public class AdBidLossReason {
    public String lossCode;
    public String winAdnId;
    public int winPrice;

    public void setLossCode(String lossCode) {
        this.lossCode = lossCode;
    }

    public void setWinAdnId(String winAdnId) {
        this.winAdnId = winAdnId;
    }

    public void setWinPrice(int winPrice) {
        this.winPrice = winPrice;
    }

    @Override
    public String toString() {
        return "code " + lossCode + " winner " + winAdnId + " at " + winPrice;
    }
}
