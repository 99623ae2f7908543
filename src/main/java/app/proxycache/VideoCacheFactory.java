package app.proxycache;

import android.content.Context;

import java.io.File;

/**
 * Hands out the app's video cache: one shared instance over {@code <cacheDir>/video-cache}, or a
 * new one over the same folder.
 */
public class VideoCacheFactory {
    public static VideoCache instance;

    public static synchronized VideoCache getInstance(Context context) {
        if (instance == null) {
            instance = create(context);
        }
        return instance;
    }

    public static VideoCache get(Context context) {
        return getInstance(context);
    }

    public static VideoCache create(Context context) {
        return new VideoCache(new File(context.getCacheDir(), "video-cache"));
    }
}
