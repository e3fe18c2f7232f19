/*
 * Declares API flags in the workers group, each with its own number and an on-premise version
 * marker.
 */
package circlet.pipelines.api

import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

object WorkerFlags : ApiFlags("workers") {
    /**
     * Each flag passes its number and WorkerFlags as its group.
     */
    object ReasonForVersionLocking : ApiFlag(1, WorkerFlags, SpaceOnPremiseVersions.obsoleteV20231)
    object ManagedResourcesAvailabilityApi : ApiFlag(2, WorkerFlags, SpaceOnPremiseVersions.obsoleteV20231)
    object VersionCacheClear : ApiFlag(3, WorkerFlags, SpaceOnPremiseVersions.obsoleteV20232)
}
