package circlet.client.api.compat

import circlet.platform.api.Api
import circlet.platform.api.ApiExtended
import circlet.platform.api.annotations.HttpApi

/**
 * Empty API surface; annotations still register it as an HTTP API.
 */
@ApiExtended
@HttpApi
interface M2Compat : Api {

}
