/*
 * Declares the API flag group named "documents", holding one GranularPermissions flag, numbered 1,
 * that is tied to an on-premise version constant.
 */
package circlet.client.api

import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

object DocumentApiCommonFlags : ApiFlags("documents") {
    @Suppress("unused")
    object GranularPermissions : ApiFlag(
        1,
        DocumentApiCommonFlags,
        SpaceOnPremiseVersions.obsoleteV20232
    )
}
