package circlet.client.api.compat

import circlet.platform.api.Api
import circlet.platform.api.ApiExtended
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.OldHttpApi

/**
 * Empty legacy API, still exposed over old and new HTTP APIs.
 */
@ApiExtended
@HttpApi
@OldHttpApi
interface PermissionLegacyCompat : Api {

}
