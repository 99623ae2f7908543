/* Stands in for the WM ad SDK's splash ad parameters. */
package cj.mobile.wm.appsdkdex.Iparameter;

import cj.mobile.wm.common.Iinterface.ISplashInterface;
import cj.mobile.wm.common.Ilistener.XAdSplashListener;
import cj.mobile.wm.common.bean.SplashBean;

public interface ISplashParameter extends IBaseParameter {
    XAdSplashListener getSplashListener();
    SplashBean getExtraBean();
    void setImplement(ISplashInterface implement);
    int getCountDownDuration();
}
