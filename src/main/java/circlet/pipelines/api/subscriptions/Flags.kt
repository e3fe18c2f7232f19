/*
 * Declares the job_events API flag group with one flag, number 1, tied to an on-premise version
 * constant.
 */
package circlet.pipelines.api.subscriptions

import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

object Flags : ApiFlags("job_events") {
    object JobEventCheckoutDetails : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsoleteV20232)
}
