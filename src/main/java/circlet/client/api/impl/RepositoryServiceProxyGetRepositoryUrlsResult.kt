/*
 * Wraps a getRepositoryUrls request as a suspending function object. Unlike the freeze and
 * settings requests, it checks no API flag before calling the service.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectIdentifier
import runtime.json.jsonObject

internal class RepositoryServiceProxyGetRepositoryUrlsResult(
    val proxy: RepositoryServiceProxy,
    val repositoryId: String?,
    val projectIdentifier: ProjectIdentifier?
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        return proxy.service.callNotNull(
            "RepositoryService",
            "getRepositoryUrls",
            jsonObject {
                field("project") {
                    run {
                        // The project identifier is serialized only when it is non-null, and
                        // otherwise the field body stays empty.
                        if (projectIdentifier != null) {
                            serializeProjectIdentifier(projectIdentifier, this, proxy.service.serializationRegistry)
                        }
                    }
                }
                // repositoryId goes in as given, even when it is null.
                putValue("repository", repositoryId)
            },
            true,
            null, RepositoryServiceProxyGetRepositoryUrlsResultElement()
        )
    }
}
