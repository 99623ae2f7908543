package top.brimetor.cf_mapview.refactor.anim

import android.view.animation.Animation
import android.view.animation.Interpolator
import top.brimetor.cf_mapview.refactor.model.CFLatLng

/**
 * 平移动画的构造器
 * @property latLng CFLatLng 目标位置
 * @property repeatMode Int 重复模式
 * @property repeatCount Int 重复次数
 * @property duration Long 执行时间
 * @property interpolator Interpolator? 动画插值器
 */
class TranslateAnimationBuilder(
        var latLng: CFLatLng,
        var repeatMode: Int = 0,
        var repeatCount: Int = Animation.INFINITE,
        var duration: Long = 500L,
        var interpolator: Interpolator? = null
) : IAnimationBuilder
