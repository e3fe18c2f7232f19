/*
 * Declares one feature flag with internal status as a nested singleton. The outer class has no
 * state or members of its own and serves only to group the flag.
 */
package circlet.common.permissions

import runtime.featureFlags.FeatureFlag
import runtime.featureFlags.FeatureFlagStatus

class SpacePortFeatureFlag {
    object SpaceportNavigation : FeatureFlag(
        name = "SPACEPORT_NAVIGATION",
        description = "Change components according to SpacePort UI needs",
        status = FeatureFlagStatus.INTERNAL,
        owner = "Remote Development Team",
    )
}
