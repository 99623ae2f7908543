/*
 * Image view that places its drawable with its own matrix, recomputed after every layout, so the
 * drawable is centered and scaled to the view. The scale mode is fixed at FIT_CENTER, which fits
 * the whole drawable inside the view. The CENTER_CROP branch scales by the larger ratio instead.
 */
package com.talnobex.insightvision.openadsdk.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.talnobex.insightvision.openadsdk.media.ScaleMode;

import ad.core2.InsightLog;

@SuppressLint("AppCompatCustomView")
public class CropFillImageView extends ImageView {

    public final ScaleMode scaleMode = ScaleMode.FIT_CENTER;

    public CropFillImageView(Context context) {
        super(context);
        // setImageMatrix only takes effect under the MATRIX scale type, so every constructor sets
        // it.
        setMatrixScaleType();
    }

    public CropFillImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMatrixScaleType();
    }

    public CropFillImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMatrixScaleType();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Runs after the super call so getWidth and getHeight already hold the new bounds. With no
        // drawable there is nothing to place.
        super.onLayout(changed, left, top, right, bottom);
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        transformVideo(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    public final void setMatrixScaleType() {
        setScaleType(ScaleType.MATRIX);
    }

    public final void transformVideo(int videoWidth, int videoHeight) {
        // Before the first layout the view has no size, so the method only logs and leaves the
        // current matrix in place.
        if (getHeight() == 0 || getWidth() == 0) {
            Log.e("CropFillImageView", "transformVideo, getMeasuredWidth=" + getMeasuredWidth() + " getMeasuredHeight=" + getMeasuredHeight());
            Log.e("CropFillImageView", "transformVideo, getHeight=" + getHeight() + ",getWidth=" + getWidth());
            return;
        }
        InsightLog.logDebug("CropFillImageView", "transformVideo, getMeasuredWidth=" + getMeasuredWidth() + " getMeasuredHeight=" + getMeasuredHeight());
        InsightLog.logDebug("CropFillImageView", "transformVideo, getWidth=" + getWidth() + " getHeight=" + getHeight());
        // Per-axis ratios of view size to the drawable's intrinsic size.
        float sx = getMeasuredWidth() / (float) videoWidth;
        float sy = getMeasuredHeight() / (float) videoHeight;
        InsightLog.logDebug("CropFillImageView", "transformVideo, sx=" + sx + " sy=" + sy);
        // A fresh matrix each layout, so the transform doesn't compound on the one set last time.
        // The drawable is drawn at its intrinsic size, so it is only centered before scaling.
        Matrix matrix = new Matrix();
        matrix.preTranslate((getWidth() - videoWidth) / (float) 2, (getHeight() - videoHeight) / (float) 2);
        // Example: a 540x540 drawable in a 1080x1920 view gives sx 2 and sy about 3.56. It is
        // moved by (270, 690) to the center. FIT_CENTER then scales by 2 about (540, 960), giving
        // a centered 1080x1080 image. CENTER_CROP would scale by 3.56 and crop the sides.
        if (scaleMode == ScaleMode.CENTER_CROP) {
            if (sy > sx) {
                matrix.postScale(sy, sy, getWidth() / 2f, getHeight() / 2f);
            } else {
                matrix.postScale(sx, sx, getWidth() / 2f, getHeight() / 2f);
            }
        } else if (scaleMode == ScaleMode.FIT_CENTER) {
            matrix.postScale(Math.min(sx, sy), Math.min(sx, sy), getWidth() / 2f, getHeight() / 2f);
        }
        InsightLog.logDebug("CropFillImageView", "transformVideo, maxScale=" + sx + " , videoScaleMode = " + scaleMode);
        setImageMatrix(matrix);
        postInvalidate();
        InsightLog.logDebug("CropFillImageView", "transformVideo, videoWidth=" + videoWidth + ",videoHeight=" + videoHeight);

    }

}
