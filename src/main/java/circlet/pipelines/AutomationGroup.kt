/*
 * Right group for the automation diagnostic rights, marked with the Automation annotation.
 */
package circlet.pipelines

import circlet.common.permissions.RightGroup
import circlet.features.Automation

@Automation
object AutomationGroup : RightGroup("Automation")
