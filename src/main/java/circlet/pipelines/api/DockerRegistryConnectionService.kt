/*
 * Declares the registry connection API, which has no methods here and only holds its feature
 * flags.
 */
package circlet.pipelines.api

import circlet.platform.api.Api
import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

interface DockerRegistryConnectionService : Api {
    object Flags : ApiFlags("am_dockerRegistryConnections") {
        /**
         * Flag number 1 in the Flags container, tied to an on-premise version constant.
         */
        object Initial : ApiFlag(
            container = Flags,
            flagNumber = 1,
            onPremiseVersion = SpaceOnPremiseVersions.obsoleteV20231
        )
    }
}
