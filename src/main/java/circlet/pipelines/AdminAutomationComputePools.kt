/*
 * Declares the global right to manage automation compute pools. It is filed in the
 * AutomationComputePools group and is open to members and apps.
 */
package circlet.pipelines

import circlet.common.permissions.AppFeatureFlag
import circlet.common.permissions.GlobalRight
import circlet.common.permissions.RightFlags
import circlet.common.permissions.RightImpl
import circlet.common.permissions.RightType

/**
 * Its grantedRights list names the view, attach-workers and project-admin rights.
 * AdminProjectAutomationComputePools in turn lists ViewAutomationComputePools, so the view right
 * is reached by two paths.
 */
object AdminAutomationComputePools : RightImpl(RightType.Global,
                                               "Automation.ComputePools.Admin",
                                               "Manage automation compute pools",
                                               group = AutomationComputePools,
                                               flags = setOf(RightFlags.Member, RightFlags.App),
                                               grantedRights = listOf(ViewAutomationComputePools,
                                                                      AttachWorkersToAutomationComputePools,
                                                                      AdminProjectAutomationComputePools)),
    GlobalRight {
    /**
     * Name string of the AutomationComputePools feature flag, read once when this object is
     * initialised.
     */
    val featureFlagId = AppFeatureFlag.AutomationComputePools.name
}
