package circlet.pipelines.api.impl

import circlet.pipelines.api.ResourcesStatusService
import circlet.platform.client.ApiService

/**
 * Each call builds a new proxy over this ApiService, all sharing one decorator collection.
 */
public fun ApiService.toResourcesStatusService(): ResourcesStatusService = ResourcesStatusServiceProxy(this, ResourcesStatusServiceApiDecorators)

/**
 * The same proxy, for callers that build the service from its name.
 */
public fun ResourcesStatusService(service: ApiService): ResourcesStatusService = service.toResourcesStatusService()
