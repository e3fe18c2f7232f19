/*
 * Groups collaboration feature flags; the only one declared is an internal-status flag described
 * as Prosemirror dev tools.
 */
package circlet.collab.api

import runtime.featureFlags.FeatureFlag
import runtime.featureFlags.FeatureFlagDate
import runtime.featureFlags.FeatureFlagStatus

public object CollabFeatureFlag {
    public object CollabDevTools : FeatureFlag("COLLAB_DEV_TOOLS", "Prosemirror dev tools", FeatureFlagStatus.INTERNAL, "Jordan Blake", FeatureFlagDate(2022, 8, 17))
}
