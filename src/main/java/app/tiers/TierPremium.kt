/*
 * Sets count 5, ratio 50 and duration 10; isEnabled keeps its default false.
 */
package app.tiers

class TierPremium : TierSpec {
    override val count: Int = 5
    override val ratio: Float = 50f
    override val duration: Long = 10L
}
