package circlet.code.api.impl

import circlet.code.api.ExternalChecksService
import circlet.platform.client.ApiService

/**
 * Wraps this service in a proxy that applies the external checks decorators.
 */
internal fun ApiService.toExternalChecksService(): ExternalChecksService = ExternalChecksServiceProxy(this, ExternalChecksServiceApiDecorators)
