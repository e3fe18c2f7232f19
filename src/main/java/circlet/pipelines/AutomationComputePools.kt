/*
 * Right group labelled "Automation Compute Pools" that every compute-pool right references.
 */
package circlet.pipelines

import circlet.common.permissions.RightGroup

object AutomationComputePools : RightGroup("Automation Compute Pools")
