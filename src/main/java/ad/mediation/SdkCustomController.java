/*
 * Answers the JY SDK's device and privacy queries from the app's AdConfig flags. It reads OAID and
 * IMEI through DeviceInfo, using the context of the SdkInitTask that created it. Location access
 * and the installed-package list are each refused when the matching flag disallows them.
 */
package ad.mediation;

import cn.jy.ad.sdk.controller.CustomController;

import java.util.ArrayList;
import java.util.List;

import ad.banner.AdSdkManager;
import ad.core.AdConfig;
import ad.core.DeviceInfo;

public class SdkCustomController extends CustomController {

    public final SdkInitTask sdkInitTask;

    public SdkCustomController(SdkInitTask sdkInitTask) {
        this.sdkInitTask = sdkInitTask;
    }

    @Override
    public boolean isCanUseLocation() {
        // Location is allowed unless device access is limited.
        if(AdConfig.isDeviceAccessLimited){
            return false;
        }else {
            return true;
        }
    }

    @Override
    public String getOaid() {
       // The context comes from the init task, so these queries depend on the context passed to
       // JyAdManager.init.
       return  DeviceInfo.getOaid(sdkInitTask.context);
    }

    @Override
    public String getImei() {
        return DeviceInfo.getImei(sdkInitTask.context);
     }

    @Override
    public boolean isCanReadInstalledPackages() {
        return AdConfig.isAppListAllowed;
    }


    @Override
    public List<String> getInstalledPackages() {
        // Only package names are collected. The list is empty when AdSdkManager has no package
        // list.
        if (AdConfig.isAppListAllowed){
            List<String> stringList = new ArrayList<>();
            if (AdSdkManager.getInstalledPackages() !=null){
                for(int i =0;i<AdSdkManager.getInstalledPackages().size();i++){
                    stringList.add(AdSdkManager.getInstalledPackages().get(i).packageName);
                }
            }
            return stringList;
        }else {

            // A null result, rather than an empty list, is returned when reading the app list is
            // not allowed.
            return null;
        }

    }
}
