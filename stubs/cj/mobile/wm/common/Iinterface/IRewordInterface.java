/* Stands in for the WM ad SDK's reward video ad implementation. */
package cj.mobile.wm.common.Iinterface;

import android.content.Context;

public interface IRewordInterface extends IBaseAdInterface {
    void load();
    void show(Context context);
}
