package com.torrotra.sdk;

/**
 * Turns an endpoint setting into the URL requested; the settings are plain URLs.
 */
public class UrlBuilder {
    public static String buildUrl(String url) {
        return url;
    }
}
