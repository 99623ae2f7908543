/*
 * Holds an ad's app details for the ATAdAppInfo API: version, publisher and name are stored
 * through setters and returned by their getters. Package name, permission URL, privacy URL and
 * download count are always null, and size is always 0.
 */
package ad.anythink;

import com.anythink.core.api.ATAdAppInfo;

public class AdAppInfo2 extends ATAdAppInfo {
    public String appVersion;
    public String publisher;
    public String appName;

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    @Override
    public String getAppName() {
        return appName;
    }

    @Override
    public String getAppPackageName() {
        return null;
    }

    @Override
    public String getAppVersion() {
        return appVersion;
    }

    @Override
    public String getAppPermissonUrl() {
        return null;
    }

    @Override
    public String getAppPrivacyUrl() {
        return null;
    }

    @Override
    public String getPublisher() {
        return publisher;
    }

    @Override
    public long getAppSize() {
        return 0;
    }

    @Override
    public String getDownloadCount() {
        return null;
    }
}
