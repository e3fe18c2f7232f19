/*
 * Declares the global right to view automation diagnostic data, the only granted right of
 * ManageAutomation.
 */
package circlet.pipelines

import circlet.common.permissions.RightFlags
import circlet.common.permissions.RightImpl
import circlet.common.permissions.RightType
import circlet.platform.api.annotations.HttpApiHiddenSubclass

/**
 * Declares no grantedRights and, with ManageAutomation, is one of two AutomationGlobalRight
 * implementers in this package.
 */
@HttpApiHiddenSubclass
object ViewAutomation : RightImpl(RightType.Global,
                                  "Automation.View",
                                  "View automation diagnostic data",
                                  group = AutomationGroup,
                                  flags = setOf(RightFlags.Member, RightFlags.App)),
    AutomationGlobalRight
