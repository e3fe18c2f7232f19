package circlet.client.api.apps

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi
import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

/**
 * HTTP API for UI extensions; only its feature flags are defined here.
 */
@HttpApi
interface ApplicationUiExtensions : Api {
    /**
     * Flag ids are numbered within the "uiex" group, so a new flag needs an unused number.
     */
    object Flags : ApiFlags("uiex") {
        object TopLevelPageUiExtensionIn : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsoleteV20231)
        object AddRemoveChatBot : ApiFlag(2, Flags, SpaceOnPremiseVersions.obsoleteV20232)
    }
}
