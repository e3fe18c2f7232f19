/*
 * Holds a flag, whether it is on, and any not-editable reason.
 */
package circlet.client.api

import runtime.featureFlags.FeatureFlagInfo

data class MyFeatureFlag(
    val flag: FeatureFlagInfo,
    val enabled: Boolean,
    val notEditableReason: FeatureFlagNotEditableReason?
)
