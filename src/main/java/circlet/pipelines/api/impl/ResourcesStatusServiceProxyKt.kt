package circlet.pipelines.api.impl

import circlet.pipelines.api.ResourcesStatusService
import circlet.platform.client.ApiService

/**
 * Each call builds a new proxy over this ApiService, all sharing one decorator collection.
 */
public fun ApiService.toResourcesStatusService(): ResourcesStatusService = ResourcesStatusServiceProxy(this, ResourcesStatusServiceApiDecorators)
