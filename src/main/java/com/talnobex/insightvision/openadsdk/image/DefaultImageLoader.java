/*
 * Fetches the URL with HttpURLConnection on the InsightProxy thread pool and decodes it with
 * BitmapFactory. Every outcome, including the early empty-URL case, is posted to a Handler on the
 * main looper, so IImageCallBack always runs on the UI thread and never inside load itself.
 * Exactly one of onSuccess or onFailure is called per load.
 */
package com.talnobex.insightvision.openadsdk.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.talnobex.insightvision.openadsdk.image.util.ImageConfig;
import com.talnobex.insightvision.openadsdk.proxy.InsightProxy;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The default image loader: downloads and decodes on the SDK's thread pool and answers on the
 * main thread.
 */
public class DefaultImageLoader implements IImageLoader {
    private final Handler main = new Handler(Looper.getMainLooper());

    @Override
    public void load(ImageConfig config, IImageCallBack callBack) {
        // A null or empty URL fails at once, still through post, so the callback stays
        // asynchronous even on this path.
        if (TextUtils.isEmpty(config.url)) {
            main.post(() -> callBack.onFailure("empty url"));
            return;
        }
        InsightProxy.getInstance().getThreadPoolProxy().execute("DefaultImageLoader", () -> {
            Bitmap bitmap = null;
            String error = null;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(config.url).openConnection();
                // Five seconds each for connect and read; a timeout throws and ends up in the
                // catch as a failure message.
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);
                try (InputStream in = conn.getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
                // decodeStream returns null instead of throwing when the bytes are not an image,
                // so that case needs its own message.
                if (bitmap == null) error = "not an image: " + config.url;
            } catch (Exception e) {
                error = String.valueOf(e);
            }
            // Effectively final copies are required because the lambda below cannot capture the
            // reassigned bitmap and error locals.
            Bitmap result = bitmap;
            String message = error;
            main.post(() -> {
                if (result != null) callBack.onSuccess(result);
                else callBack.onFailure(message);
            });
        });
    }
}
