/* Stands in for the WM ad SDK's splash ad implementation. */
package cj.mobile.wm.common.Iinterface;

import android.view.ViewGroup;

import cj.mobile.wm.common.Ilistener.XAdSplashListener;
import cj.mobile.wm.common.bean.WMAdSlot;

public interface ISplashInterface extends IBaseAdInterface {
    void load(WMAdSlot adSlot, XAdSplashListener listener);
    void show(ViewGroup viewGroup);
    void getBuyerIdWithAdSlotId(String adSlotId, IGetBuyerIdListener listener);
}
