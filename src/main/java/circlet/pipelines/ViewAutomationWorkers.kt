/*
 * Declares the global right to view automation workers, the leaf that AdminAutomationWorkers and
 * both create-worker rights list as granted.
 */
package circlet.pipelines

import circlet.common.permissions.GlobalRight
import circlet.common.permissions.RightFlags
import circlet.common.permissions.RightImpl
import circlet.common.permissions.RightType

/**
 * Declares no grantedRights and no featureFlagId.
 */
object ViewAutomationWorkers : RightImpl(RightType.Global,
                                         "Automation.Workers.View",
                                         "View automation workers",
                                         group = AutomationWorkers,
                                         flags = setOf(RightFlags.Member, RightFlags.App)),
    GlobalRight
