/*
 * Defines count, ratio and duration values; isEnabled defaults to false.
 */
package app.tiers

interface TierSpec {
    val count: Int
    val ratio: Float
    val duration: Long
    val isEnabled: Boolean
        get() = false
}
