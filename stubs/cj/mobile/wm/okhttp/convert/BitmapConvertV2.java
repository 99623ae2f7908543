/* Stands in for the WM ad SDK's OkGo-style image converter: decodes the body, the small one at half size. */
package cj.mobile.wm.okhttp.convert;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapConvertV2 {
    private final int sampleSize;

    private BitmapConvertV2(int sampleSize) {
        this.sampleSize = sampleSize;
    }

    public static BitmapConvertV2 getDefaultSmall() { return new BitmapConvertV2(2); }

    public static BitmapConvertV2 getDefaultLarge() { return new BitmapConvertV2(1); }

    public Bitmap convertResponse(okhttp3.Response response) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeStream(response.body().byteStream(), null, options);
    }
}
