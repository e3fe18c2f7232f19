/*
 * Serializable limits for a tier, with an optional limit, an upgrade tier and a trial flag, plus
 * application usage, a count and available trials.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class TierFeatureLimits(
    val tier: Tier,
    val limit: Long?,
    val upgradeTier: Tier?,
    val isTrialAvailable: Boolean?,
    val applications: TierEntityUsage,
    val count: Int,
    val trials: List<AvailableTrial>?
)
