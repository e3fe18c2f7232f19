package circlet.client.api.fields

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi
import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

@HttpApi
interface CustomFieldsApi : Api {
    /**
     * Flags are grouped under the "custom-fields" namespace.
     */
    object Flags : ApiFlags("custom-fields") {
        /**
         * Flag 1 is tied to the obsoleteV20232 on-premise version constant.
         */
        object DeployTargets : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsoleteV20232)
    }
}
