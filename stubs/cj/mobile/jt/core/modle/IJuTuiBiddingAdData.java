// Stand-in for the JuTui ad SDK's bidding ad: its eCPM and win/loss notices.
package cj.mobile.jt.core.modle;

public interface IJuTuiBiddingAdData {
    enum LOSS_REASON { PRICE_FILTER, OTHER }

    double getEcpm();

    void notifyWin(int price);

    void notifyLoss(int price, LOSS_REASON reason, String remark);
}
