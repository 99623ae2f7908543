/*
 * Holds the settings for loading a web page: size, page URL, MIME type, encoding, request values
 * such as referer, origin, user agent and cookie, image limits and device identifiers. Fields are
 * public and mostly mirrored by plain getters and setters. Only getUserAgent adds logic,
 * substituting a fallback when its field is empty.
 */
package ad.core2;

import android.text.TextUtils;

public class AdWebConfig {
    /**
     * width and height default to 0 until set, and nothing here validates them.
     */
    public int width;
    public int height;
    public String pageUrl;
    public String mimeType;
    public String encoding;
    public String domain;
    public String title;
    public String referer;
    public String origin;
    public String source;
    public String userAgent;
    /**
     * maxSize and quality are stored as given with no range check, and both stay 0 until set.
     */
    public int maxSize;
    public int quality;

    /**
     * host, cookie, language, deviceId and oaid are plain stored values, and no code here derives
     * or checks them.
     */
    public String host;
    public String cookie;
    public String language;
    public String deviceId;
    public String oaid;

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getEncoding() {
        return encoding;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getReferer() {
        return referer;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    // Falls back to the stored user agent, then to "Android"
    public String getUserAgent() {
        // TextUtils.isEmpty treats null and "" alike, so an explicitly empty user agent also takes
        // the fallback path.
        if (TextUtils.isEmpty(userAgent)){
            // The value read here is tested again because it can still be empty or null, and in
            // that case "Android" is returned directly.
            String s2 = SharedPrefsHelper.getString("sp_user_agent","Android");
            if (TextUtils.isEmpty(s2)){
                return "Android";
            }
            return s2;
        }
        return userAgent;

    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getDomain() {
        return domain;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }
}
