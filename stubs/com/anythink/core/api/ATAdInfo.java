// Stand-in for the AnyThink (TopOn) SDK's info on a filled ad: its eCPM, kept in RMB cents.
package com.anythink.core.api;

public class ATAdInfo {
    private final int cents;

    public ATAdInfo(int cents) {
        this.cents = cents;
    }

    public double getEcpm(int currency) {
        return currency == ATAdConst.CURRENCY.RMB_CENT ? cents : cents / 100.0;
    }
}
