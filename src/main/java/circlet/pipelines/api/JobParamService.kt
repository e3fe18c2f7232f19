/*
 * Declares the job-parameter API marker interface and its feature flags 1 and 2, each tied to an
 * on-premise version constant.
 */
package circlet.pipelines.api

import circlet.platform.api.Api
import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

interface JobParamService : Api {
    object Flags : ApiFlags("JobParams") {
        object GetAll2 : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsoleteV20231)

        object GetAvailable : ApiFlag(2, Flags, SpaceOnPremiseVersions.obsoleteV20232)
    }
}
