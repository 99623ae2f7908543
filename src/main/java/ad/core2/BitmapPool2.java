/*
 * Contract for pooling bitmaps: storing them, fetching by size and config, and trimming or
 * clearing memory.
 */
package ad.core2;

import android.graphics.Bitmap;

public interface BitmapPool2 {
    boolean put(Bitmap bitmap);

    Bitmap get(int width, int height, Bitmap.Config config);

    Bitmap getDirty(int width, int height, Bitmap.Config config);

    void clearMemory();

    void trimMemory(int level);
}
