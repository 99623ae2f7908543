/* Stands in for the WM ad SDK's native express ad parameters. */
package cj.mobile.wm.appsdkdex.Iparameter;

import cj.mobile.wm.common.Iinterface.INativeExpressInterface;
import cj.mobile.wm.common.Ilistener.XAdNativeExpressListener;
import cj.mobile.wm.common.bean.NativeExpressBean;

public interface INativeExpressParameter extends IBaseParameter {
    XAdNativeExpressListener getNativeExpressListener();
    NativeExpressBean getExtraBean();
    void setImplement(INativeExpressInterface implement);
}
