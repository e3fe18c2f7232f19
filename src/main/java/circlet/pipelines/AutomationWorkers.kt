/*
 * Group for the worker rights. The annotation is fully qualified because its simple name matches
 * this object.
 */
package circlet.pipelines

import circlet.common.permissions.RightGroup

@circlet.features.AutomationWorkers
object AutomationWorkers : RightGroup("Automation Workers")
