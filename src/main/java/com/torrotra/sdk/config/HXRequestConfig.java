/*
 * Holds one request's parameters, filled through Builder's chained setters. build returns the
 * builder's own instance, not a copy, so a setter called after build still changes the config it
 * returned.
 */
package com.torrotra.sdk.config;

import java.util.HashMap;
import java.util.Map;

/**
 * One ad request: the space id from the strategy, the timeout in ms, the size and the count.
 */
public class HXRequestConfig {
    public String spaceId;
    public int timeout;
    public int width;
    public int height;
    /**
     * count starts at 1 and Builder has no setter for it, so only a direct field write changes it.
     */
    public int count = 1;
    /**
     * Each config gets its own mutable map, and getExtraParam returns that same map, so callers
     * add entries in place.
     */
    public Map<String, Object> extraParam = new HashMap<>();

    public String getSpaceId() {
        return spaceId;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getCount() {
        return count;
    }

    public Map<String, Object> getExtraParam() {
        return extraParam;
    }

    public static class Builder {
        public final HXRequestConfig config = new HXRequestConfig();

        public Builder setSpaceId(String spaceId) {
            config.spaceId = spaceId;
            return this;
        }

        public Builder setTimeout(int timeout) {
            config.timeout = timeout;
            return this;
        }

        public Builder setWidth(int width) {
            config.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            config.height = height;
            return this;
        }

        public HXRequestConfig build() {
            return config;
        }
    }
}
