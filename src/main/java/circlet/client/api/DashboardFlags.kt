/*
 * Flag group named DashboardFlags that holds a single flag, Create, numbered 1.
 */
package circlet.client.api

import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

object DashboardFlags : ApiFlags("DashboardFlags") {
    object Create : ApiFlag(1, DashboardFlags, SpaceOnPremiseVersions.`2019_2`)
}
