/*
 * Groups two internal feature flags as nested singletons; each passes a key, a display name, a
 * status and a fourth string to FeatureFlag.
 */
package circlet.client.api.compat

import runtime.featureFlags.FeatureFlag
import runtime.featureFlags.FeatureFlagStatus

class TestServicesFeatureFlags {
    object FunctionFF : FeatureFlag(
        "FUNCTION_FF",
        "Function Feature Flag",
        FeatureFlagStatus.INTERNAL,
        "Jane Doe"
    )

    object InterfaceFF : FeatureFlag(
        "INTERFACE_FF",
        "Interface Feature Flag",
        FeatureFlagStatus.INTERNAL,
        "Jane Doe"
    )
}
