/*
 * Result of an image load: the decoded bitmap, or a text message describing why it failed.
 */
package com.talnobex.insightvision.openadsdk.image;

import android.graphics.Bitmap;

public interface IImageCallBack {
    void onSuccess(Bitmap bitmap);

    void onFailure(String message);
}
