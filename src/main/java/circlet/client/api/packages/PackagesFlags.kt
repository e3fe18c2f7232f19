/*
 * Groups the packages API flags; each flag object is registered under PackagesFlags.
 */
package circlet.client.api.packages

import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

/**
 * API flags of the packages services.
 */
object PackagesFlags : ApiFlags("Packages") {
    object PackagesGranularPermissions : ApiFlag(1, PackagesFlags, SpaceOnPremiseVersions.v2023_3)
}
