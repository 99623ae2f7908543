/*
 * Draws a grey full circle with an orange arc over it whose sweep follows the progress field;
 * setProgress stores the value and invalidates so the next onDraw picks it up.
 */
package cj.mobile.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring filled clockwise by its progress, 0 to 10000. */
public class CircularProgressView extends View {
    public int progress;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Inset by 4 px, half the 8 px stroke, so the stroke stays inside the view bounds.
        RectF ring = new RectF(4, 4, getWidth() - 4, getHeight() - 4);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(ring, 0, 360, false, paint);
        paint.setColor(Color.rgb(255, 87, 34));
        // Starts at -90 degrees, the top. Float math keeps fractions, so a progress of 2500 sweeps
        // 90 degrees.
        canvas.drawArc(ring, -90, progress * 360f / 10000, false, paint);
    }
}
