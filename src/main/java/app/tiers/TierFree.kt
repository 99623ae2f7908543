/*
 * Sets count 5, ratio 0 and duration 10, and sets isEnabled false explicitly.
 */
package app.tiers

class TierFree : TierSpec {
    override val count: Int = 5
    override val ratio: Float = 0f
    override val duration: Long = 10L
    override val isEnabled: Boolean = false
}
