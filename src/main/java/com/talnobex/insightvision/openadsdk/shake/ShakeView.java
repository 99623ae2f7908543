/*
 * A smaller shaking-phone view: it draws only the phone icon, decoded at half resolution, in a
 * fixed 150 by 150 pixel box and rocks it with the same endlessly repeating ValueAnimator. init
 * decodes the bitmap, creates the rects and builds the animator, and onMeasure fills the rects
 * that onDraw uses. Attaching restores whatever a detach freed, starts the animation and starts
 * ShakeManager with the stored ViewStyle and ShakeListener. Detaching cancels and frees them and
 * releases the manager. Unlike ShakeTextView, it does not stop or resume the sensor on window
 * visibility changes.
 */
package com.talnobex.insightvision.openadsdk.shake;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import cj.ad.ly.R;

import com.talnobex.insightvision.openadsdk.utils.DimenUtil;

import ad.core2.InsightLog;
import ad.core2.ShakeListener;
import ad.core2.ShakeManager;
import ad.core2.ViewStyle;

public class ShakeView extends View {
    public Bitmap phoneBitmap;
    /**
     * Raw pixel sizes, not dp; onMeasure passes them to setMeasuredDimension unchanged.
     */
    public int viewWidth = 150;
    public int viewHeight = 150;
    /**
     * Pixel size of the icon box, copied into size by init.
     */
    public int imageWidth = 90;
    public int imageHeight = 132;
    public int[] size;
    public float angle;
    public Rect iconRect;
    public Rect drawRect;
    public Paint paint;
    public ValueAnimator animator;
    public ValueAnimator.AnimatorUpdateListener updateListener;
    public Context context;
    public ShakeListener adModel;
    public ViewStyle shakeInfo;

    public ShakeView(Context context) {
        super(context);
        init(context);
    }

    /**
     * The first pass with inJustDecodeBounds reads only the image dimensions; the second decodes
     * pixels with inSampleSize 2, halving width and height.
     */
    public static Bitmap decodeBitmap(Resources res, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        options.inSampleSize = 2;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        InsightLog.logDebug("ShakeView", "onAttachedToWindow");
        // Restores the bitmap and animator that a previous detach released, so the view can be
        // attached again.
        if (phoneBitmap == null) {
            phoneBitmap = decodeBitmap(context.getResources(), R.drawable.fanti_shape_shake_phone);
        }
        if (animator == null) {
            setupAnimator();
        }
        startAnimator();
        ShakeManager.getInstance().setShakeInfo(shakeInfo);
        ShakeManager.getInstance().start(context, adModel);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // releaseResources then cancels and drops the animator, so the next attach builds a new
        // one.
        if (animator != null) {
            animator.pause();
        }
        releaseResources();
        ShakeManager.getInstance().release();
        InsightLog.logDebug("ShakeView", "onDetachedFromWindow");
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (phoneBitmap != null) {
            canvas.save();
            // With width 150, iconRect is (30,0,120,132) with center (75,66), so the rotation
            // pivot sits at (75,46).
            canvas.translate(iconRect.centerX(), iconRect.centerY() - 20);
            canvas.rotate(angle);
            // drawRect is half the size of iconRect, so the icon is drawn at 45 by 66 pixels
            // around the pivot.
            canvas.drawBitmap(phoneBitmap, null, drawRect, paint);
            canvas.restore();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int top = DimenUtil.dp2px(getContext(), 10);
        if (iconRect != null){
            // The icon box is centered horizontally and starts at the top edge.
            iconRect.set(width / 2 - size[0] / 2, 0, width / 2 + size[0] / 2, size[1]);
        }
        if (drawRect != null){
            drawRect.set(-size[0] / 4 , -size[1] / 4, size[0] / 4 , size[1] / 4);
        }
        // The parent's measure specs are overridden with the fixed viewWidth and viewHeight.
        setMeasuredDimension(this.viewWidth, this.viewHeight);
    }


    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    public void setShakeInfo(ViewStyle shakeInfo) {
        this.shakeInfo = shakeInfo;
    }

    /**
     * Every step is guarded by a null check, so repeated calls do nothing.
     */
    public void releaseResources() {
        // Stop and clear the animator
        if (animator != null) {
            animator.cancel(); // Cancel any ongoing animation
            if (updateListener != null) {
                animator.removeUpdateListener(updateListener); // Remove the update listener
            }
            animator = null; // Clear the reference
        }
        // Release any other heavy resources
        if (phoneBitmap != null) {
            phoneBitmap.recycle(); // Recycle bitmap to free memory
            phoneBitmap = null; // Clear the reference
        }
    }

    /**
     * Stores the animated value as the tilt in degrees and queues a redraw, which may run off the
     * UI thread.
     */
    public final void updateAngle(ValueAnimator animation) {
        angle = (float) animation.getAnimatedValue();
        postInvalidate();
    }

    public final void init(Context context) {
        this.context = context;
        phoneBitmap = decodeBitmap(context.getResources(), R.drawable.fanti_shape_shake_phone);
        size = new int[]{imageWidth, imageHeight};
        paint = new Paint();
        iconRect = new Rect();
        drawRect = new Rect();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        setupAnimator();
    }

    /**
     * Stores the listener that onAttachedToWindow passes to ShakeManager, so this must be called
     * before attach.
     */
    public void bindData(ShakeListener adModel, boolean isFlip) {
        this.adModel = adModel;
        requestLayout();
    }

    public final void setupAnimator() {
        // Same five 200 ms swings as ShakeTextView, ending at 0 so repeats restart without a jump;
        // the 333 ms delay applies before the first run.
        animator = ValueAnimator.ofFloat(0, 20, -30, 20, -10, 0);
        animator.setDuration(1000);
        animator.setStartDelay(333);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        updateListener = animation -> updateAngle(animation);
        animator.addUpdateListener(updateListener);
    }

    public final void startAnimator() {
        // Does nothing after releaseResources until attach rebuilds the animator.
        if (animator != null) {
            animator.start();
        }
    }
}
