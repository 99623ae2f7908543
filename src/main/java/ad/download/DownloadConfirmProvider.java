/*
 * Supplies one shared DownloadConfirmListener for the com.qq.e SDK. On each download request, it
 * opens a new DownloadConfirmDialog in the given activity and passes the user's confirm or cancel
 * back to the SDK's callback.
 */
package ad.download;

import android.app.Activity;

import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;

public class DownloadConfirmProvider {
    public static final DownloadConfirmListener confirmListener = new DownloadConfirmListener() {
        @Override
        public void onDownloadConfirm(Activity activity, int scenes, String info, DownloadConfirmCallBack callBack) {
            // A fresh dialog is created for every request. The scenes and info arguments are not
            // used.
            new DownloadConfirmDialog(activity, new DownloadConfirmCallback() {
                @Override
                public void onConfirm() {
                    callBack.onConfirm();
                }

                @Override
                public void onCancel() {
                    callBack.onCancel();
                }
            }).show();
        }
    };
}
