/*
 * Wraps a getRepositorySettings2 request as a suspending function object that can be handed to the
 * proxy's decorator. Invoking it first checks the RepositorySettings API flag, then builds the
 * JSON body and sends it through the proxy's service.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.RepositoryService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import runtime.json.jsonObject

internal class RepositoryServiceProxyGetRepositorySettings2Result(
    val proxy: RepositoryServiceProxy,
    val repositoryId: String?,
    val projectIdentifier: ProjectIdentifier?
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        // The server must support this feature before the call is made
        requireApiFlag(RepositoryService.Flags.RepositorySettings, proxy.service)
        // The result element instance itself is passed as the converter, and it parses the
        // response with parseSettings.
        return proxy.service.callNotNull(
            "RepositoryService",
            "getRepositorySettings2",
            jsonObject {
                field("project") {
                    run {
                        // The project field stays empty when projectIdentifier is null.
                        if (projectIdentifier != null) {
                            serializeProjectIdentifier(projectIdentifier, this, proxy.service.serializationRegistry)
                        }
                    }
                }
                // A null repositoryId is passed through unchanged.
                putValue("repository", repositoryId)
            },
            true,
            null, RepositoryServiceProxyGetRepositorySettings2ResultElement()
        )
    }
}
