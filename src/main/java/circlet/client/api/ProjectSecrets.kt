package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi
import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

@HttpApi
interface ProjectSecrets : Api {

    object Flags : ApiFlags("projectSecrets") {
        /**
         * Flag number 1 within the "projectSecrets" flag group.
         */
        object ProjectSecretReferences : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsoleteV20232)
    }
}
