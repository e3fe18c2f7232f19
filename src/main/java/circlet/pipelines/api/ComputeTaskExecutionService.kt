/*
 * API for compute task execution, with one flag, HostActionSupport, numbered 1 and tied to an
 * on-premise release constant.
 */
package circlet.pipelines.api

import circlet.platform.api.Api
import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

interface ComputeTaskExecutionService : Api {
    object Flags : ApiFlags("computeTaskExecution") {
        object HostActionSupport : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsoleteV20231)
    }
}
