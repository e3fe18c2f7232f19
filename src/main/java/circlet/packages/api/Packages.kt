/*
 * An Api whose "packs" flag set defines Crates as flag 1, tied to an obsolete on-premise version
 * constant.
 */
package circlet.packages.api

import circlet.platform.api.Api
import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

interface Packages : Api {
    object Flags : ApiFlags("packs") {
        object Crates : ApiFlag(1, Packages.Flags, SpaceOnPremiseVersions.obsoleteV20231)
    }
}
