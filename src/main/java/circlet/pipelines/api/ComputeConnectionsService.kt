/*
 * Marks the compute connections HTTP API and declares its feature flags, where Initial has number
 * 1 and is tied to an on-premise release constant.
 */
package circlet.pipelines.api

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi
import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

@HttpApi
interface ComputeConnectionsService : Api {
    public object Flags : ApiFlags("ComputeConnectionService") {
        public object Initial : ApiFlag(1, Flags, SpaceOnPremiseVersions.v20233)

    }

}
