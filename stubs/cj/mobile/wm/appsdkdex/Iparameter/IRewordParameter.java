/* Stands in for the WM ad SDK's reward video ad parameters. */
package cj.mobile.wm.appsdkdex.Iparameter;

import cj.mobile.wm.common.Iinterface.IRewordInterface;
import cj.mobile.wm.common.Ilistener.XAdRewardVideoListener;
import cj.mobile.wm.common.bean.RewordBean;

public interface IRewordParameter extends IBaseParameter {
    XAdRewardVideoListener getRewardListener();
    RewordBean getExtraBean();
    void setImplement(IRewordInterface implement);
    int getOrientation();
}
