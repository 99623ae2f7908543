/*
 * Sets count 10, ratio 50 and duration 10; isEnabled keeps its default false.
 */
package app.tiers

class TierStandard : TierSpec {
    override val count: Int = 10
    override val ratio: Float = 50f
    override val duration: Long = 10L
}
