/*
 * Calls RepositoryService getRepositoryDefaultBranch inside the proxy's decorator through
 * callNotNull, and reads the response body as text.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiService
import runtime.json.asText2
import runtime.json.asValue
import circlet.packages.api.impl.parseProjectKey

suspend fun RepositoryServiceProxy.getRepositoryDefaultBranch(): String {
    return decorator.decorate {
        this.service.callNotNull(
            "RepositoryService",
            "getRepositoryDefaultBranch",
            jsonWrapper({
                // The let receiver is null, so the block does not run and no project key is
                // serialized.
                field("project") { prj -> null?.let { serializeProjectKey(it, prj, this.service.serializationRegistry) } }
                field("repository", null)
            }),
            true
        ) { body, _ ->
            body.asValue().asText2()
        }
    }
}
