package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi

/**
 * HTTP API marker for unfurls; it declares no operations of its own.
 */
@HttpApi
interface Unfurls : Api {
}
