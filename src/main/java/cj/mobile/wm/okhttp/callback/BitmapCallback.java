/*
 * Turns an HTTP response into a Bitmap, picking the shared small or large converter from the type
 * set at construction, logging a warning when decoding yields null, and rethrowing any failure
 * unchanged.
 */
package cj.mobile.wm.okhttp.callback;

import android.graphics.Bitmap;
import android.util.Log;

import cj.mobile.wm.okhttp.convert.BitmapConvertV2;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

import ad.core2.StringDecryptor;

/**
 * <p>描述：Bitmap的回调</p>
 * 根据回调类型选择大图或小图的转换器来解析图片<br>
 */
public abstract class BitmapCallback extends AbsCallback<Bitmap> {
    public final static int BITMAP_TYPE_LARGE=0;//大图类型
    public final static int BITMAP_TYPE_SMALL=1;//小图类型
    /**
     * Any value other than BITMAP_TYPE_SMALL selects the large converter, so a type of 5 behaves
     * like 0.
     */
    public int bitmapType;

    /**
     * @param bitmapType 回调的类型，大图{@link #BITMAP_TYPE_LARGE}，小图{@link #BITMAP_TYPE_SMALL}
     */
    public BitmapCallback(int bitmapType) {
        this.bitmapType = bitmapType;
    }

    @Override
    public Bitmap convertResponse(Response response) throws IOException {
        try {
            // The body is closed on exit, including when conversion throws.
            try (ResponseBody body = response.body()) {
                Bitmap bitmap = null;
                BitmapConvertV2 bitmapConvertV2 = bitmapType==BITMAP_TYPE_SMALL?BitmapConvertV2.getDefaultSmall():BitmapConvertV2.getDefaultLarge();
                bitmap = bitmapConvertV2.convertResponse(response);
                if (bitmap == null) {
                    // Null is still returned to the caller; only a warning with the request URL is
                    // logged.
                    android.util.Log.w(StringDecryptor.decrypt("CjunbqDbmmcbdl"), StringDecryptor.decrypt("efdpef!sfuvso!ovmm-!vsm>") + response.request().url());
                }
                return bitmap;
            }
        } catch (Throwable thrown) {
            // 转换器可能抛出未声明的受检异常，原样向上抛出
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The generic cast lets checked exceptions propagate without wrapping or declaring them.
        throw (T) thrown;
    }
}
