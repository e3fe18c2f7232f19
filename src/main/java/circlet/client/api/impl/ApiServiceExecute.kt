package circlet.client.api.impl

import circlet.platform.client.ApiService

/**
 * Runs one call of a proxy that has no decorators of its own: [block] builds the request and
 * sends it through this service.
 */
internal suspend fun <T> ApiService.execute(block: suspend () -> T): T = block()
