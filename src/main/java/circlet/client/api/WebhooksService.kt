/*
 * Declares the webhooks HTTP API with flags under the wh prefix, each numbered and tied to an
 * on-premise version.
 */
package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi
import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

@HttpApi
interface WebhooksService : Api {
    object Flags : ApiFlags("wh") {
        object PayloadFields : ApiFlag(1, Flags, SpaceOnPremiseVersions.V_20231)
        object PayloadTemplates : ApiFlag(2, Flags, SpaceOnPremiseVersions.V_20232)
    }
}
