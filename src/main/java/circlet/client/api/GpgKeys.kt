/*
 * HTTP-exposed API interface that declares no operations of its own.
 */
package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi

@HttpApi
interface GpgKeys : Api {
}
