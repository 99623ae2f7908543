/*
 * Receives the outcome of one image load: it holds the LoadTask bound to it, reports the target
 * size through getSize, and is told when loading starts, fails, is cleared or delivers a resource.
 */
package ad.core2;

import android.graphics.drawable.Drawable;

public interface ImageTarget<R> extends LifecycleListener {
    LoadTask getRequest();

    void setRequest(LoadTask request);

    void onLoadFailed(Exception e, Drawable placeholder);

    /**
     * 参数为待解码的View的宽高信息回调
     *
     * @param cb
     */
    void getSize(SizeReadyCallback cb);

    /**
     * 准备占位图片
     *
     * @param placeholder
     */
    void onLoadStarted(Drawable placeholder);

    /**
     * 资源清理
     *
     * @param placeholder
     */
    void onLoadCleared(Drawable placeholder);

    /**
     * 资源解码就绪返回
     *
     * @param resource
     * @param transition
     */
    void onResourceReady(R resource, TypedResult<? super R> transition);
}
