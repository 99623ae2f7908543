/* Stands in for the WM ad SDK's interstitial ad parameters. */
package cj.mobile.wm.appsdkdex.Iparameter;

import cj.mobile.wm.common.Iinterface.InterstitialInterface;
import cj.mobile.wm.common.Ilistener.XAdInterstitialListener;
import cj.mobile.wm.common.bean.InterstialBean;

public interface InterstitialParameter extends IBaseParameter {
    XAdInterstitialListener getInterstitialistener();
    InterstialBean getExtraBean();
    void setImplement(InterstitialInterface implement);
    boolean isMuted();
}
