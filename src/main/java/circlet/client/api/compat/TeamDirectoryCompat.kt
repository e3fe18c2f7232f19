package circlet.client.api.compat

import circlet.platform.api.Api
import circlet.platform.api.ApiExtended
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.OldHttpApi

/**
 * An empty service interface carrying both the current and the old HTTP API markers.
 */
@HttpApi
@ApiExtended
@OldHttpApi
interface TeamDirectoryCompat : Api
