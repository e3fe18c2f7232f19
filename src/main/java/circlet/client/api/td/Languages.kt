package circlet.client.api.td

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi

/**
 * Declares no endpoints; it serves as an HTTP API marker.
 */
@HttpApi
interface Languages : Api {
}
