/*
 * Declares the global right to manage compute pools inside projects. Its grantedRights holds only
 * ViewAutomationComputePools, a subset of AdminAutomationComputePools' list, which itself includes
 * this object.
 */
package circlet.pipelines

import circlet.common.permissions.AppFeatureFlag
import circlet.common.permissions.GlobalRight
import circlet.common.permissions.RightFlags
import circlet.common.permissions.RightImpl
import circlet.common.permissions.RightType

/**
 * Although it concerns projects, its RightType is Global, like the other rights in this package.
 */
object AdminProjectAutomationComputePools : RightImpl(RightType.Global,
                                                      "Automation.ComputePools.AdminProject",
                                                      "Manage automation compute pools in projects",
                                                      group = AutomationComputePools,
                                                      flags = setOf(RightFlags.Member, RightFlags.App),
                                                      grantedRights = listOf(ViewAutomationComputePools)),
    GlobalRight {
    /**
     * Shares the AutomationComputePools flag name with the other compute-pool rights.
     */
    val featureFlagId = AppFeatureFlag.AutomationComputePools.name
}
