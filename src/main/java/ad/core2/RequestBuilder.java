/*
 * Fills WM request beans. A config request gets the token, key, package, app version and OS
 * release. An action request gets the stored app token, the package and the current time in ms.
 */
package ad.core2;

import android.content.Context;
import android.os.Build;

import cj.mobile.wm.common.bean.ActionReqBean;
import cj.mobile.wm.common.bean.AppConfigReqBean;
import cj.mobile.wm.common.utils.ConstantInfo;
import cj.mobile.wm.common.utils.Utils;

/**
 * Fills the WM config and action requests with the app and device fields.
 */
public class RequestBuilder {

    public static AppConfigReqBean buildAppConfigRequest(Context context, String token, String key) {
        AppConfigReqBean bean = new AppConfigReqBean();
        bean.setApp_token(token);
        bean.setApp_key(key);
        bean.setPackage_name(context.getPackageName());
        bean.setApp_version(Utils.getVersionName(context));
        bean.setOs_version(Build.VERSION.RELEASE);
        return bean;
    }

    public static void fillActionRequest(Context context, ActionReqBean bean) {
        bean.setApp_token(ConstantInfo.getAppToken());
        bean.setPackage_name(context.getPackageName());
        // Stamped at fill time, so fill the request right before sending it.
        bean.setTimestamp(System.currentTimeMillis());
    }
}
