/* Stands in for the WM ad SDK's native ad parameters. */
package cj.mobile.wm.appsdkdex.Iparameter;

import cj.mobile.wm.common.Iinterface.INativePotInterface;
import cj.mobile.wm.common.Ilistener.XAdNativePotListener;
import cj.mobile.wm.common.bean.NativeBean;

public interface INativePotParameter extends IBaseParameter {
    XAdNativePotListener getNativePotListener();
    NativeBean getExtraBean();
    void setImplement(INativePotInterface implement);
}
