/*
 * Calls RepositoryService getRepositoryDefaultBranch2 inside the proxy's decorator after the
 * GetDefaultBranch API flag check, and returns the response body read as text.
 */
package circlet.client.api.impl

import circlet.client.api.RepositoryService
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import runtime.json.asText2
import runtime.json.asValue

suspend fun RepositoryServiceProxy.getRepositoryDefaultBranch2(): String {
    return decorator.decorate {
        // The flag check runs inside the decorated block, so it comes before the request is built
        // and sent.
        requireApiFlag(RepositoryService.Flags.GetDefaultBranch, this.service)
        this.service.callNotNull( "RepositoryService", "getRepositoryDefaultBranch2",
            jsonWrapper({
                field("project") { prj -> null?.let { serializeProjectIdentifier(it, prj, this.service.serializationRegistry) } }
                field("repository", null)
            }),
            true
        ) { body, _ ->
            body.asValue().asText2()
        }
    }
}
