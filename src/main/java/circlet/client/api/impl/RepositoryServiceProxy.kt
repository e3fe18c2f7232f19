package circlet.client.api.impl

import circlet.client.api.PR_RepositoryInfo
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.platform.client.ApiService

/**
 * Each method wraps its request in a call object and hands the bound invoke to the decorator, so
 * every remote call passes through the same execute path.
 */
class RepositoryServiceProxy(val service: ApiService, private val decorator: ServiceDecorator) {
    /**
     * The decorator returns Any?, so the result is cast; the callback for this call produces the
     * repository info.
     */
    suspend fun createNewRepository(repository: String, description: String, defaultBranch: String?, initialize: Boolean, defaultSetup: Boolean, project: ProjectIdentifier?): PR_RepositoryInfo =
            decorator.execute(RepositoryServiceProxyCreateNewRepositoryResult(this, repository, description, defaultBranch, initialize, defaultSetup, project)::invoke) as PR_RepositoryInfo

    suspend fun attachRepository(repositoryName: String, project: ProjectKey?) {
        decorator.execute(RepositoryServiceProxyAttachRepositoryResult(this, repositoryName, project)::invoke)
    }

    /**
     * Cast to Boolean relies on the callback returning the parsed boolean value.
     */
    suspend fun canCreateRepository(repositoryName: String, project: ProjectKey?): Boolean =
            decorator.execute(RepositoryServiceProxyCanCreateRepositoryResult(this, repositoryName, project)::invoke) as Boolean

    /**
     * Unit-returning calls discard the decorator result; no response body is read.
     */
    suspend fun clearRepositoryAliases(repositoryName: String, project: ProjectKey?) {
        decorator.execute(RepositoryServiceProxyClearRepositoryAliasesResult(this, repositoryName, project)::invoke)
    }
}
