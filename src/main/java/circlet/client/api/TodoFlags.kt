/*
 * Declares a flag group and two flags inside it. Each flag class gives ApiFlag a distinct number,
 * the group's shared instance and a version constant, and exposes one singleton.
 */
package circlet.client.api

import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

class TodoFlags : ApiFlags("TodoFlags") {
    companion object {
        val instance = TodoFlags()
    }

    class DueTime : ApiFlag(1, TodoFlags.instance, SpaceOnPremiseVersions.obsoleteV20231) {
        companion object {
            val instance = DueTime()
        }
    }

    class DueTimeNotification : ApiFlag(2, TodoFlags.instance, SpaceOnPremiseVersions.obsoleteV20232) {
        companion object {
            val instance = DueTimeNotification()
        }
    }

}
