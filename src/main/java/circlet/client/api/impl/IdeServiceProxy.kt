package circlet.client.api.impl

import circlet.client.api.ide.IdeService
import circlet.platform.client.ApiService

/**
 * Each call builds a new proxy around this service, always using the shared
 * IdeServiceApiDecorators.
 */
public fun ApiService.toIdeService(): IdeService = IdeServiceProxy(this, IdeServiceApiDecorators)
