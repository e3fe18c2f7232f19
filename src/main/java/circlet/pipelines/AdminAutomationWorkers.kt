/*
 * Declares the global right to manage automation workers, in the AutomationWorkers group and open
 * to members and apps. Unlike the compute-pool rights, it carries no featureFlagId.
 */
package circlet.pipelines

import circlet.common.permissions.GlobalRight
import circlet.common.permissions.RightFlags
import circlet.common.permissions.RightImpl
import circlet.common.permissions.RightType

/**
 * Lists the view right and both create rights. Each create right lists ViewAutomationWorkers
 * again, so that right appears under three entries.
 */
object AdminAutomationWorkers : RightImpl(RightType.Global,
                                          "Automation.Workers.Admin",
                                          "Manage automation workers",
                                          group = AutomationWorkers,
                                          flags = setOf(RightFlags.Member, RightFlags.App),
                                          grantedRights = listOf(ViewAutomationWorkers,
                                                                 CreateOrgAutomationWorkers,
                                                                 CreateProjectAutomationWorkers)),
    GlobalRight
