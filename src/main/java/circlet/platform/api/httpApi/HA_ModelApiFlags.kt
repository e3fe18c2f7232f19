/*
 * Registers API flags for the HA_Model scope; FeatureFlags is flag 1, tied to an on-premise
 * version constant.
 */
package circlet.platform.api.httpApi

import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

class HA_ModelApiFlags: ApiFlags("HA_Model") {
    companion object {
        val instance = HA_ModelApiFlags()
    }

    object FeatureFlags: ApiFlag(1, instance, SpaceOnPremiseVersions.v20233)
}
