/*
 * Marker overlay that builds its icon from a subclass layout and keeps one map marker in sync with
 * it. installOverlay sends buildMarkerOps, which carries location and buildIconView, to the map
 * and records the returned IMarker. loadImageAsync later swaps drawables into views inside that
 * layout, and refreshImageToMarker pushes the changed view back onto the marker. The inflated view
 * is cached in viewRef and shared by buildIconView, refreshImageToMarker and update, so every icon
 * change goes through the same view instance.
 */
package top.brimetor.cf_mapview.refactor.overlay

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import coil.Coil
import coil.ImageLoader
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.target.Target

import io.flutter.FlutterInjector

import top.brimetor.cf_base_log.CFBaseLogger
import top.brimetor.cf_mapview.refactor.iface.IMapView
import top.brimetor.cf_mapview.refactor.iface.IMarker
import top.brimetor.cf_mapview.refactor.iface.IMarkerOps
import top.brimetor.cf_mapview.refactor.model.CFMapLocation

/**
 * define:地图标记,对地图上的标记的增删改查
 */
abstract class CFAbsMarker(
    private val context: Context, var location: CFMapLocation
) : CFAbsOverlay() {


    /**
     * Null until installOverlay runs, and null again after remove, so every use goes through a
     * safe call.
     */
    var marker: IMarker? = null

    /**
     * Reads from the marker's lazily created bundle, so it is null whenever no marker exists.
     */
    override val bundle: Bundle?
        get() = marker?.lazyStateBundle()

    /**
     * Calls buildIconView, so the layout is inflated and bound here on the first install.
     */
    open fun buildMarkerOps(): IMarkerOps {
        return IMarkerOps.builder().latLng(location.latLng).iconsView(buildIconView()).build()
    }

    /**
     * 返回整个viewGroup的Id
     */
    abstract fun getLayoutRes(): Int


    /**
     * 绑定视图
     * 根据控件的Id现实不同的效果
     */
    abstract fun bindingView(view: View)


    /**
     * 根据配置创建对应的view
     */
    var viewRef: View? = null
    /**
     * Inflates only on the first call and rebinds the cached view on later calls. Passing a
     * FrameLayout parent with attachToRoot false lets the root's layout params be resolved without
     * attaching the view anywhere.
     */
    open fun buildIconView(): View {
        if (viewRef == null) {
            viewRef = LayoutInflater.from(context).inflate(getLayoutRes(), FrameLayout(context), false)
        }
        val view = viewRef ?: throw RuntimeException("创建视图失败,检查布局文件")
        bindingView(view)
        return viewRef!!
    }


    /**
     * 图片加载
     */
    fun loadImageAsync(url: String, view: ImageView, configBlock: ImageRequest.Builder.() -> Unit = {}) {
        // Stays the URL string unless an asset read succeeds. A failed read therefore falls
        // through to Coil with the raw string.
        var data: Any = url
        when {
            // Flutter asset paths must be mapped to their key inside the APK's assets before
            // AssetManager can open them.
            url.startsWith("assets/", true) -> {
                // "assets/图片路径.png" 或 "assets/lib/图片路径.png"
                val assetKey = FlutterInjector.instance().flutterLoader().getLookupKeyForAsset(url)
                kotlin.runCatching {
                    view.context.assets.open(assetKey).readBytes()
                }.onSuccess { data = it }
            }
            // These schemes are left as the string so Coil resolves them itself.
            url.startsWith("http://", true) || url.startsWith("https://", true) ||
                    url.startsWith("file://", true) -> {
                // 网络 / 本地绝对路径等直接交给 Coil
            }
            else -> {
                // 兜底:相对资源路径
                kotlin.runCatching {
                    view.context.assets.open(url).readBytes()
                }.onSuccess { data = it }
            }
        }

        // The memory cache is on and the disk cache is off. Hardware bitmaps are refused because
        // they cannot be drawn into software canvases.
        val imageLoader: ImageLoader = Coil.imageLoader(view.context)
        val request: ImageRequest = ImageRequest.Builder(view.context)
            .data(data)
            .allowHardware(false)
            .memoryCachePolicy(CachePolicy.ENABLED)
            .diskCachePolicy(CachePolicy.DISABLED)
            .crossfade(true)
            .apply {
                // Caller options are applied before target, so they can override data or the
                // caching set above, but any target they set is replaced below.
                configBlock.invoke(this)
            }
            .target(object : Target {
                override fun onError(error: Drawable?) {
                    CFBaseLogger.getInstance().log("ImageLoader", "加载失败 ${this@CFAbsMarker.javaClass.name}")
                    view.setImageDrawable(error)
                    // The drawable changes inside viewRef, so the marker has to be given the view
                    // again to show it. This is done on failure as well.
                    refreshImageToMarker()
                }

                override fun onStart(placeholder: Drawable?) = Unit
                override fun onSuccess(result: Drawable) {
                    CFBaseLogger.getInstance().log("ImageLoader", "加载成功 ${this@CFAbsMarker.javaClass.name}")
                    view.setImageDrawable(result)
                    refreshImageToMarker()
                }
            })
            .build()
        imageLoader.enqueue(request)
    }


    open fun onMarkerCreated() {
        // The same tag key is rewritten in update, so the bundle follows later changes to getTag.
        marker?.lazyStateBundle()?.putString("tag", getTag())
    }

    /**
     * Defaults to false, so update only refreshes the tag unless a subclass opts in.
     */
    open fun needUpdateView(bundle: Bundle?): Boolean = false

    /**
     * Does nothing before the layout is first inflated. It uses the same recycle-then-setIconView
     * order as update.
     */
    open fun refreshImageToMarker() {
        if (viewRef != null) {
            marker?.recycle()
            marker?.setIconView(viewRef!!)
        }
    }

    /**
     * isInstalled is set before the marker is added, so a second call is ignored even if addMarker
     * returned null.
     */
    override fun installOverlay(map: IMapView) {
        if (isInstalled) {
            CFBaseLogger.getInstance().log("CFAbsMarker", "已经初始化了不能再创建了")
            return
        }
        isInstalled = true
        marker = map.addMarker(buildMarkerOps())
        onMarkerCreated()
    }

    /**
     * isInstalled is not touched here; CFAbsOverlay.removeOverlay resets it after calling this.
     */
    override fun remove() {
        marker?.recycle()
        marker?.remove()
        marker = null
    }

    /**
     * The current bundle is passed so a subclass can compare stored state before the icon is
     * rebuilt and rebound.
     */
    override fun update() {
        if (needUpdateView(marker?.lazyStateBundle())) {
            marker?.recycle()
            marker?.setIconView(buildIconView())
        }
        marker?.lazyStateBundle()?.putString("tag", getTag())
    }


}
