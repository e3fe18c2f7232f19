/*
 * Declares the global right to attach workers to automation compute pools, a leaf right with no
 * grantedRights list of its own.
 */
package circlet.pipelines

import circlet.common.permissions.AppFeatureFlag
import circlet.common.permissions.GlobalRight
import circlet.common.permissions.RightFlags
import circlet.common.permissions.RightImpl
import circlet.common.permissions.RightType

/**
 * AdminAutomationComputePools lists this object, so initialising that object first initialises
 * this one. None of these references loops back to the admin right.
 */
object AttachWorkersToAutomationComputePools : RightImpl(RightType.Global,
                                                         "Automation.ComputePools.AttacheWorkers",
                                                         "Attach workers to automation compute pools",
                                                         group = AutomationComputePools,
                                                         flags = setOf(RightFlags.Member, RightFlags.App)),
    GlobalRight {
    /**
     * Same flag name as the other compute-pool rights.
     */
    val featureFlagId = AppFeatureFlag.AutomationComputePools.name
}
