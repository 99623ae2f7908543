/* Stands in for the WM ad SDK's material of a loaded native ad. */
package cj.mobile.wm.common.nativepot;

import java.util.List;

public interface AdBaseInfo {
    enum MaterialType { NORMAL, VIDEO, HTML }

    enum InteractionType { BROWSE, DOWNLOAD }

    interface DownloadAppInfo {
        String getAppName();

        String getAppDeveloper();

        String getAppVersion();

        String getAppIconUrl();
    }

    String getCrid();

    String getTitle();

    String getDesc();

    String getImageUrl();

    List<String> getImageUrls();

    String getAdLogoUrl();

    int getPictureWidth();

    int getPictureHeight();

    MaterialType getMaterialType();

    InteractionType getInteractionType();

    DownloadAppInfo getDownloadAppInfo();
}
