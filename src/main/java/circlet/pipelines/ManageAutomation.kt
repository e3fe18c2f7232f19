/*
 * Declares the global right to manage automation diagnostic data, placed in AutomationGroup and
 * listing ViewAutomation as granted.
 */
package circlet.pipelines

import circlet.common.permissions.RightFlags
import circlet.common.permissions.RightImpl
import circlet.common.permissions.RightType
import circlet.platform.api.annotations.HttpApiHiddenSubclass

/**
 * Marked HttpApiHiddenSubclass, as is ViewAutomation. It implements the sealed
 * AutomationGlobalRight rather than GlobalRight directly.
 */
@HttpApiHiddenSubclass
object ManageAutomation : RightImpl(RightType.Global,
                                    "Automation.Manage",
                                    "Manage automation diagnostic data",
                                    group = AutomationGroup,
                                    flags = setOf(RightFlags.Member, RightFlags.App),
                                    grantedRights = listOf(ViewAutomation)),
    AutomationGlobalRight
