/*
 * Declares the managed worker HTTP API interface, which has no methods, only a flag group named
 * after the service.
 */
package circlet.pipelines.api

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi

import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

@HttpApi
interface ManagedWorkerService : Api {
    object Flags : ApiFlags("ManagedWorkerService") {

        /**
         * Sole flag in this group, numbered 1.
         */
        object Initial : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsoleteV20232)
    }

}
