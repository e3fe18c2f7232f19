package circlet.client.api

import runtime.featureFlags.FeatureFlag
import runtime.featureFlags.FeatureFlagInfo

/**
 * The flag as the API describes it: the same fields, one for one.
 */
fun FeatureFlag.mapToInfo(): FeatureFlagInfo = FeatureFlagInfo(name, description, status, owner, since, issueNumber)
