/*
 * Immutable request for one image load, made through the nested Builder, which fixes the context
 * when it is created and lets the URL be set afterwards.
 */
package com.talnobex.insightvision.openadsdk.image.util;

import android.content.Context;

/**
 * What to load: the image URL (and the context asking).
 */
public class ImageConfig {
    public final Context context;
    public final String url;

    ImageConfig(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public static class Builder {
        private final Context context;
        private String url;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        /**
         * No check on the URL here; a null or empty one is passed on, and DefaultImageLoader turns
         * it into a failure.
         */
        public ImageConfig build() {
            return new ImageConfig(context, url);
        }
    }
}
