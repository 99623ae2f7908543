/*
 * Draws a circle image with a phone icon centered in it, rocking the phone back and forth with an
 * endlessly repeating ValueAnimator, and ties the shake manager's lifecycle to the view's window.
 * init loads bitmaps, converts the default dp sizes to pixels and builds the animator. onMeasure
 * places the rects that onDraw uses, and each animator update stores a new rotation and redraws.
 * Attaching to a window rebuilds anything a previous detach freed, then starts the animation and
 * the shake manager with the stored ViewStyle and ShakeListener. Detaching frees the animator and
 * phone bitmap and releases the manager, so setShakeInfo and bindData must run before the view is
 * attached.
 */
package com.talnobex.insightvision.openadsdk.shake;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import cj.ad.ly.R;

import com.talnobex.insightvision.openadsdk.utils.DimenUtil;

import ad.core2.InsightLog;
import ad.core2.ShakeListener;
import ad.core2.ShakeManager;
import ad.core2.ViewStyle;

public class ShakeTextView extends View {
    /**
     * phoneBitmap is recycled and nulled on detach and decoded again on attach; circleBitmap is
     * decoded only in init.
     */
    public Bitmap phoneBitmap, circleBitmap;
    /**
     * Current phone tilt in degrees, written by the animator listener and read by onDraw.
     */
    public float rotation;
    /**
     * Screen-space box of the phone icon; its center is the pivot for rotation.
     */
    public Rect phoneRect;
    /**
     * Destination rect for the phone bitmap, centered on (0,0) so the icon is drawn around the
     * translated pivot.
     */
    public Rect textRect;
    public Rect circleRect, boundsRect, messageRect;
    public int circleSize;
    public Paint paint, textPaint;
    /**
     * Pixel height passed to setMeasuredDimension: 220dp from init, replaced by bindData with
     * 190dp or 160dp.
     */
    public int viewHeight, visibility;
    public float titleTextSize, messageTextSize, textBlockHeight, textSpacing;
    /**
     * Phone icon size in pixels as {width, height}, from 30dp by 44dp.
     */
    public int[] imageSize;
    public int textPadding, imagePadding;
    public int titleColor, messageColor;
    public String titleText, messageText;
    public Context context;
    public volatile boolean running = false;
    public ValueAnimator animator;
    public ValueAnimator.AnimatorUpdateListener updateListener;
    public ShakeListener adModel;
    public ViewStyle shakeInfo;
    public final int STATE_NONE = -1;
    public final int STATE_IDLE = 0;
    public final int STATE_ANIMATING = 1;
    public final int STATE_FINISHED = 2;
    public final int STATE_DEFAULT = STATE_ANIMATING;
    public final int THRESHOLD = 50;


    public ShakeTextView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Rebuilding the animator and bitmap here lets the view be detached and attached again, since
     * releaseResources nulls both.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animator == null) {
            setupAnimator();
        }
        if (phoneBitmap == null) {
            phoneBitmap = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.fanti_shape_shake_phone);
        }
        startAnimator();
        InsightLog.logDebug("ShakeView", "onAttachedToWindow");
        // The style is handed over before start so the manager has it when it begins listening.
        ShakeManager.getInstance().setShakeInfo(shakeInfo);
        ShakeManager.getInstance().start(context, adModel);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        InsightLog.logDebug("ShakeView", "onDetachedFromWindow");
        // releaseResources then cancels the animator and drops it, so the next attach builds a
        // fresh one.
        if (animator != null) {
            animator.pause();
        }
        releaseResources();
        ShakeManager.getInstance().release();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The circle is drawn first so the phone appears on top of it.
        if (circleBitmap != null) {
            canvas.drawBitmap(circleBitmap, null, circleRect, paint);
        }
        if (phoneBitmap != null) {
            canvas.save();
            // Translating to the phone's center before rotating makes the icon turn about its own
            // center, because textRect is centered on the origin.
            canvas.translate(phoneRect.centerX(), phoneRect.centerY());
            canvas.rotate(rotation);
            canvas.drawBitmap(phoneBitmap, null, textRect, paint);
            canvas.restore();
        }
    }

    /**
     * Worked in pixels with width 300, top 10, circleSize 112 and an icon of 30 by 44: circleRect
     * is (94,10,206,122), the phone top is 10+56-22=44, phoneRect is (135,44,165,88), and both
     * centers meet at (150,66).
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int top = DimenUtil.dp2px(getContext(), 10);
        if (circleRect != null) {
            circleRect.set(width / 2 - circleSize / 2, top, width / 2 + circleSize / 2, top + circleSize);
        }
        // Shifts top from the circle's top edge to where the icon must start for its vertical
        // center to match the circle's.
        top = top + circleSize / 2 - imageSize[1] / 2;
        if (phoneRect != null) {
            phoneRect.set(width / 2 - imageSize[0] / 2, top, width / 2 + imageSize[0] / 2, top + imageSize[1]);
        }
        if (textRect != null) {
            textRect.set(-imageSize[0] / 2, -imageSize[1] / 2, imageSize[0] / 2, imageSize[1] / 2);
        }
        // The text bounds start imagePadding below the circle and are textBlockHeight tall.
        top = DimenUtil.dp2px(getContext(), 10) + circleSize + imagePadding;
        boundsRect.set(getPaddingLeft(), top, width - getPaddingRight(), (int) textBlockHeight + top);
        setMeasuredDimension(widthMeasureSpec, viewHeight);
    }


    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        this.visibility = visibility;
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        // Whenever the window is not visible the sensor is stopped and it resumes on VISIBLE; the
        // animator is left running.
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.VISIBLE) {
            ShakeManager.getInstance().resume();
        } else {
            ShakeManager.getInstance().stopSensor();
        }
    }


    /**
     * Converts dp to pixels, and keeps the old value if there is no context.
     */
    public void setImagePadding(int imagePadding) {
        if (getContext() != null) {
            this.imagePadding = DimenUtil.dp2px(getContext(), imagePadding);
        }
    }

    public void setMessageTextSize(float messageTextSize) {
        // Zero or negative sizes are ignored.
        if (getContext() != null && messageTextSize > 0.0f) {
            this.messageTextSize = DimenUtil.dp2px(getContext(), messageTextSize);
        }
    }

    public void setShakeInfo(ViewStyle shakeInfo) {
        this.shakeInfo = shakeInfo;
    }

    public void setTextPadding(int textPadding) {
        if (getContext() != null) {
            this.textPadding = DimenUtil.dp2px(getContext(), textPadding);
        }
    }

    /**
     * Stores the value as given, with no dp conversion, unlike the other size setters.
     */
    public void setTitleTextSize(float titleTextSize) {
        this.titleTextSize = titleTextSize;
    }

    /**
     * The listener is handed to ShakeManager on attach; requestLayout makes onMeasure apply the
     * new viewHeight.
     */
    public void bindData(ShakeListener adModel, boolean isSmall) {
        this.adModel = adModel;
        if (isSmall) {
            viewHeight = DimenUtil.dp2px(getContext(), 190);
        } else {
            viewHeight = DimenUtil.dp2px(getContext(), 160);
        }
        setMeasuredDimension(getMeasuredWidth(), viewHeight);
        requestLayout();
    }


    /**
     * Every step is guarded by a null check, so a second call does nothing.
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

    public final void init(Context context) {
        this.context = context;
        phoneBitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.fanti_shape_shake_phone);
        circleBitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.fanti_splash_shake_circle);
        circleSize = DimenUtil.dp2px(context, 112);
        viewHeight = DimenUtil.dp2px(context, 220);
        imageSize = new int[]{DimenUtil.dp2px(context, 30), DimenUtil.dp2px(context, 44)};
        titleTextSize = DimenUtil.dp2px(context, 16);
        messageTextSize = DimenUtil.dp2px(context, 16);
        textBlockHeight = DimenUtil.dp2px(context, 22);
        textSpacing = DimenUtil.dp2px(context, 17);
        textPadding = DimenUtil.dp2px(context, 8);
        imagePadding = DimenUtil.dp2px(context, 8);
        paint = new Paint();
        phoneRect = new Rect();
        textRect = new Rect();
        circleRect = new Rect();
        boundsRect = new Rect();
        messageRect = new Rect();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        // Default title text, used when no title is set.
        if (TextUtils.isEmpty(titleText)) {
            titleText = "摇一摇";
        }
        messageText = "互动跳转详情页面或第三方应用";
        titleColor = Color.parseColor("#ffffff");
        messageColor = Color.parseColor("#ffffff");
        setupAnimator();
        setBackgroundResource(R.drawable.fanti_ad_splash_shake_background);
    }

    /**
     * The keyframes 0, 20, -30, 20, -10, 0 split the 1000 ms into five 200 ms segments, and ending
     * at 0 lets each repeat restart without a jump; the 333 ms delay applies before the first run.
     */
    public final void setupAnimator() {
        animator = ValueAnimator.ofFloat(0, 20, -30, 20, -10, 0);
        animator.setDuration(1000);
        animator.setStartDelay(333);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        updateListener = new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rotation = (float) animation.getAnimatedValue();
                // postInvalidate queues a redraw and may be called off the UI thread.
                postInvalidate();
            }
        };
        animator.addUpdateListener(updateListener);
    }

    /**
     * Does nothing after releaseResources until the animator is rebuilt on attach.
     */
    public final void startAnimator() {
        if (animator != null) {
            animator.start();
        }
    }
}
