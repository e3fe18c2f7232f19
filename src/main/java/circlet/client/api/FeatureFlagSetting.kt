/*
 * Pairs a feature flag with who it is on for (everybody, teams or profiles) and whether it is
 * self-editable.
 */
package circlet.client.api

import circlet.platform.api.Ref
import runtime.featureFlags.FeatureFlagInfo

data class FeatureFlagSetting(
    val flag: FeatureFlagInfo,
    val enabledForEverybody: Boolean,
    val enabledForTeams: List<Ref<TD_Team>>,
    val enabledForProfiles: List<Ref<TD_MemberProfile>>,
    val selfEditable: Boolean
)
