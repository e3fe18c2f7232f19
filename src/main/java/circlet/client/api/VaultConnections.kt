package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi

/**
 * Marked as an HTTP API, yet it declares no endpoints of its own.
 */
@HttpApi
interface VaultConnections : Api {

}
