/*
 * Declares the workingDays API flag group with a single flag, Locations, numbered 1.
 */
package circlet.platform.api

import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

object WorkingDayFlags : ApiFlags("workingDays") {
    object Locations : ApiFlag(1, WorkingDayFlags, SpaceOnPremiseVersions.obsoleteV20231)
}
