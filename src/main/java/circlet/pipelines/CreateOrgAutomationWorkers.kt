/*
 * Declares the global right to create organisation-level automation workers. It lists
 * ViewAutomationWorkers as granted and is itself listed by AdminAutomationWorkers.
 */
package circlet.pipelines

import circlet.common.permissions.GlobalRight
import circlet.common.permissions.RightFlags
import circlet.common.permissions.RightImpl
import circlet.common.permissions.RightType

/**
 * Carries no featureFlagId, unlike its project-level counterpart.
 */
object CreateOrgAutomationWorkers : RightImpl(RightType.Global,
                                              "Automation.Workers.Create",
                                              "Create organization automation workers",
                                              group = AutomationWorkers,
                                              flags = setOf(RightFlags.Member, RightFlags.App),
                                              grantedRights = listOf(ViewAutomationWorkers)),
    GlobalRight
