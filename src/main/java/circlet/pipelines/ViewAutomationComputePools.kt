/*
 * Declares the global right to view automation compute pools. Both admin compute-pool rights list
 * it in grantedRights.
 */
package circlet.pipelines

import circlet.common.permissions.AppFeatureFlag
import circlet.common.permissions.GlobalRight
import circlet.common.permissions.RightFlags
import circlet.common.permissions.RightImpl
import circlet.common.permissions.RightType

/**
 * A leaf right: it lists no grantedRights of its own.
 */
object ViewAutomationComputePools : RightImpl(RightType.Global,
                                              "Automation.ComputePools.View",
                                              "View automation compute pools",
                                              group = AutomationComputePools,
                                              flags = setOf(RightFlags.Member, RightFlags.App)),
    GlobalRight {
    /**
     * Same AutomationComputePools flag name as the other pool rights.
     */
    val featureFlagId = AppFeatureFlag.AutomationComputePools.name
}
