/*
 * Wraps the RepositoryService getRepositoryBundleUrl call as a callable object. Invoking it checks
 * the RepositoryGc API flag on the proxy's service, sends the project and repository as JSON
 * fields, and lets the result element parse the response into a nullable string.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.RepositoryService
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
internal class RepositoryServiceProxyGetRepositoryBundleUrlResult(
    private val proxy: RepositoryServiceProxy,
    private val repository: String,
    private val project: ProjectIdentifier?
) {
    suspend operator fun invoke(): String? {
        requireApiFlag(RepositoryService.Flags.RepositoryGc, proxy.service)
        return ApiService.callWithParserDefaults(proxy.service, "RepositoryService", "getRepositoryBundleUrl",
            jsonWrapper({
                // When project is null, the let block is skipped and serializeProjectIdentifier is
                // never called for this field.
                field("project") { prj -> project?.let { serializeProjectIdentifier(it, prj, proxy.service.serializationRegistry) } }
                field("repository", repository)
            }),
            RepositoryServiceProxyGetRepositoryBundleUrlResultElement()
        )
    }
}
