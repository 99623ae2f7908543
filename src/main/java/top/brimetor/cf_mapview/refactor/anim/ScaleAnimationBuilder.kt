package top.brimetor.cf_mapview.refactor.anim

import android.view.animation.Animation
import android.view.animation.Interpolator

/**
 * 缩放动画的构造器
 * @property fromX Float x轴源缩放比例
 * @property toX Float x轴目标缩放比例
 * @property fromY Float y轴源缩放比例
 * @property toY Float y轴目标缩放比例
 * @property repeatMode Int 重复模式
 * @property repeatCount Int 重复次数
 * @property duration Long 执行时间
 * @property interpolator Interpolator? 动画插值器
 */
class ScaleAnimationBuilder(
        var fromX: Float,
        var toX: Float,
        var fromY: Float,
        var toY: Float,
        var repeatMode: Int = 0,
        var repeatCount: Int = Animation.INFINITE,
        var duration: Long = 500L,
        var interpolator: Interpolator? = null
) : IAnimationBuilder
