/*
 * Asks the remote RepositoryService for its repository URL patterns, sending an empty request
 * object inside the proxy's decorator.
 */
package circlet.client.api.impl

import circlet.client.api.RepositoryUrls
import runtime.json.JsonObjectWrapper
import runtime.json.buildJsonObject

public suspend fun RepositoryServiceProxy.getRepoUrlPatterns(): RepositoryUrls? {
    val result = decorator.decorate {
        val request = JsonObjectWrapper(buildJsonObject {
        })
        // The reply element is turned into RepositoryUrls by parseRepositoryUrls.
        return@decorate service.callNotNull("RepositoryService", "getRepoUrlPatterns", request, true) { element, _ -> parseRepositoryUrls(element) }
    }
    return result
}
