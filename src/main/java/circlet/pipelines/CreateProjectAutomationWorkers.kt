/*
 * Declares the global right to create project automation workers. It has the same group, flags and
 * granted view right as the organisation-level create right.
 */
package circlet.pipelines

import circlet.common.permissions.AppFeatureFlag
import circlet.common.permissions.GlobalRight
import circlet.common.permissions.RightFlags
import circlet.common.permissions.RightImpl
import circlet.common.permissions.RightType

/**
 * Listed by AdminAutomationWorkers next to CreateOrgAutomationWorkers.
 */
object CreateProjectAutomationWorkers : RightImpl(RightType.Global,
                                                  "Automation.Workers.CreateProject",
                                                  "Create project automation workers",
                                                  group = AutomationWorkers,
                                                  flags = setOf(RightFlags.Member, RightFlags.App),
                                                  grantedRights = listOf(ViewAutomationWorkers)),
    GlobalRight {
    /**
     * Uses the ProjectScopedAutomationWorkers flag name, not the compute-pool flag used elsewhere
     * in this package.
     */
    val featureFlagId = AppFeatureFlag.ProjectScopedAutomationWorkers.name
}
