/*
 * Value pairing a tier with a trial length counted in days.
 */
package circlet.client.api

data class AvailableTrial(
    val tier: Tier,
    val durationDays: Int
)
