/* Stands in for the WM ad SDK's ad parameters that every ad hands its implementation. */
package cj.mobile.wm.appsdkdex.Iparameter;

import android.content.Context;

import cj.mobile.wm.common.Iinterface.IGetBuyerIdListener;

public interface IBaseParameter {
    String getAdSlotId();
    int getAdWidth();
    int getAdHeight();
    Context getContext();
    String getServerBidToken();
    IGetBuyerIdListener getBuyerIdListener();
}
