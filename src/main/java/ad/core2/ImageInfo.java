/*
 * Describes an image's size, scale, opacity and loop count, and writes its bounds into a caller's
 * Rect.
 */
package ad.core2;

import android.graphics.Rect;

public interface ImageInfo {
    int getLoopCount();
    boolean isOpaque();
    int getHeight();
    int getWidth();
    float getScale();
    void fillBounds(Rect rect);
}
