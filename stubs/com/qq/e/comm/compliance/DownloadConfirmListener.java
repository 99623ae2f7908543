// Stand-in for the GDT (Tencent Ads) SDK's download confirmation hook: the SDK asks the app before
// it downloads an app an ad offers.
package com.qq.e.comm.compliance;

import android.app.Activity;

public interface DownloadConfirmListener {
    void onDownloadConfirm(Activity activity, int scenes, String info, DownloadConfirmCallBack callBack);
}
