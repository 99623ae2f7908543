/* Stands in for the WM ad SDK's keeper of the fetched app config. */
package cj.mobile.wm.common.utils;

import android.content.Context;

import cj.mobile.wm.common.bean.AppConfigRespBean;
import cj.mobile.wm.common.bean.Appconfig;

public class AppConfigUtil {
    private static final AppConfigUtil INSTANCE = new AppConfigUtil();
    public static Appconfig appconfig;

    public static AppConfigUtil getInstance() { return INSTANCE; }

    public static void updateAppConfig(Appconfig config) { appconfig = config; }

    public void saveAppConfig(Context context, AppConfigRespBean bean) {
        SharedPreferencesHelper.getInstance(context).savePreferencesString("app_config", GsonUtils.getInstance().toJson(bean));
    }
}
