// Stands in for BlurView of Dimezis' BlurView library 3.x (JitPack, not served by the registry).
// It does not blur: it draws its overlay colour (attribute blurOverlayColor) over what lies behind
// it, then its children; the blur settings are accepted and ignored.
package eightbitlab.com.blurview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.eightbitlab.blurview.R;

public class BlurView extends FrameLayout implements BlurViewFacade {
    private final int overlayColor;

    public BlurView(Context context) {
        this(context, null);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BlurView);
        overlayColor = a.getColor(R.styleable.BlurView_blurOverlayColor, Color.TRANSPARENT);
        a.recycle();
    }

    /**
     * The target is ignored in this stub; in the library, setupWith makes this view blur what the
     * given BlurTarget draws beneath it.
     */
    public BlurViewFacade setupWith(BlurTarget target) {
        return this;
    }

    @Override
    public BlurViewFacade setFrameClearDrawable(Drawable frameClearDrawable) {
        return this;
    }

    @Override
    public BlurViewFacade setBlurRadius(float radius) {
        return this;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.drawColor(overlayColor);
        super.dispatchDraw(canvas);
    }
}
