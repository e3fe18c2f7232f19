package circlet.client.api

import runtime.featureFlags.FeatureFlagInfo

/**
 * Represent right concrete value.
 * Include its title as well.
 */
data class DTO_FullRightWithoutType(
        val code: String,
        val title: String,
        val description: String?,
        val grantedForUsers: Boolean,
        val featureFlag: FeatureFlagInfo?
)
