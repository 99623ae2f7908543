/*
 * Scales and crops a bitmap to fill the requested size, drawing into a bitmap taken from the pool.
 */
package ad.core2;

import android.graphics.Bitmap;

public class CenterCropTransformation extends BaseTransformation {

    public CenterCropTransformation(BitmapPool2 bitmapPool) {
        super(bitmapPool);
    }


    @Override
    public String getId() {
        return "CenterCrop.com.youku.insightvision.sdk.openadsdk.image.glide.load.resource.bitmap";
    }

    @Override
    public Bitmap transform(BitmapPool2 pool, Bitmap toTransform, int outWidth, int outHeight) {
        // A source whose getConfig returns null falls back to ARGB_8888.
        final Bitmap toReuse = pool.get(outWidth, outHeight,
                toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888);
        Bitmap transformed = TransformationUtils.centerCrop(toReuse, toTransform, outWidth, outHeight);
        // An unused pooled bitmap goes back to the pool, or is recycled if the pool refuses it.
        if (toReuse != null && toReuse != transformed && !pool.put(toReuse)) {
            toReuse.recycle();
        }
        return transformed;
    }
}
