/*
 * Install-or-update lifecycle shared by all overlays, driven by isInstalled. updateOverlay
 * installs the overlay on its first call and calls update on later calls. removeOverlay calls
 * remove only when the overlay is installed, then clears the flag so the next updateOverlay
 * installs it again.
 */
package top.brimetor.cf_mapview.refactor.overlay

import android.os.Bundle

import top.brimetor.cf_mapview.refactor.iface.IMapView

/**
 * define:地图上的覆盖物的抽象
 */
abstract class CFAbsOverlay {


    /**
     * 是否已经被初始化过
     */
    var isInstalled = false

    abstract fun getTag(): String

    abstract val bundle: Bundle?


    /**
     * 首次添加覆盖物
     *
     * @param map 在这个地图下创建覆盖物
     */
    abstract fun installOverlay(map: IMapView)


    /**
     * 移除已安装的覆盖物并重置安装状态
     *
     */
    open fun removeOverlay() {
        if (isInstalled.not()) {
            return
        }
        remove()
        isInstalled = false
    }

    /**
     * 移除对应的覆盖物
     */
    abstract fun remove()


    /**
     * 图层更新
     *
     * @param map
     */
    open fun updateOverlay(map: IMapView) {
        if (isInstalled) {
            update()
        } else {
            installOverlay(map)
        }
    }

    /**
     * 更新覆盖物
     */
    abstract fun update()


}
