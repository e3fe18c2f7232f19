/*
 * Wraps an ApiService as a FluxService; each call builds a new proxy, and that proxy registers the
 * service again.
 */
package circlet.platform.api.services.impl

import circlet.platform.api.services.FluxService
import circlet.platform.client.ApiService

fun ApiService.asFluxService(): FluxService = FluxServiceProxy(this, FluxServiceApiDecorators)
