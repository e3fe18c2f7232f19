/*
 * Wraps a getRepositoryFreeze request as a suspending, argument-free function object. Invoking it
 * checks the RepositoryFreeze API flag, builds a JSON body from the project identifier and
 * repository id, and sends it through the proxy's service.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.RepositoryService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import runtime.json.jsonObject

internal class RepositoryServiceProxyGetRepositoryFreezeResult(
    val proxy: RepositoryServiceProxy,
    val repositoryId: String?,
    val projectIdentifier: ProjectIdentifier?
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        // The server must support this feature before the call is made
        requireApiFlag(RepositoryService.Flags.RepositoryFreeze, proxy.service)
        // The response is converted by a fresh result element, passed as a function reference to
        // its invoke.
        return proxy.service.callNotNull(
            "RepositoryService",
            "getRepositoryFreeze",
            jsonObject {
                field("project") {
                    run {
                        // A null projectIdentifier skips serialization, so the project field's
                        // body writes nothing.
                        if (projectIdentifier != null) {
                            serializeProjectIdentifier(projectIdentifier, this, proxy.service.serializationRegistry)
                        }
                    }
                }
                // repositoryId is passed to putValue as given, null included.
                putValue("repository", repositoryId)
            },
            true,
            null, RepositoryServiceProxyGetRepositoryFreezeResultElement()::invoke
        )
    }
}
