/*
 * Sets count 2, ratio 50 and duration 10; isEnabled keeps its default false.
 */
package app.tiers

class TierBasic : TierSpec {
    override val count: Int = 2
    override val ratio: Float = 50f
    override val duration: Long = 10L
}
