package circlet.client.api.impl

import circlet.client.api.RepositoryService
import circlet.platform.client.ApiService

/**
 * Each call creates a new proxy, always paired with RepositoryServiceApiDecorators.
 */
fun ApiService.`toRepositoryService`(): RepositoryService {
    return RepositoryServiceProxy(this, RepositoryServiceApiDecorators)
}
