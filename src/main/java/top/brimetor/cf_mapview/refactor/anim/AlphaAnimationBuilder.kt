package top.brimetor.cf_mapview.refactor.anim

import android.view.animation.Animation
import android.view.animation.Interpolator

/**
 * 透明度动画的构造器
 * @property from Float 源透明度
 * @property to Float 目标透明度
 * @property repeatMode Int 重复模式
 * @property repeatCount Int 重复次数
 * @property duration Long 执行时间
 * @property interpolator Interpolator? 动画插值器
 */
class AlphaAnimationBuilder(
        var from: Float,
        var to: Float,
        var repeatMode: Int = 0,
        var repeatCount: Int = Animation.INFINITE,
        var duration: Long = 500L,
        var interpolator: Interpolator? = null
) : IAnimationBuilder
