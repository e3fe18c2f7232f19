/*
 * Delegates to a RepositoryServiceProxySetRepositorySettings2Result built from the decorator's
 * receiver and the arguments, then invokes it.
 */
package circlet.client.api.impl

import circlet.client.api.GitRepositorySettings
import circlet.client.api.ProjectIdentifier

suspend fun RepositoryServiceProxy.setRepositorySettings2(repository: String, project: ProjectIdentifier?, settings: GitRepositorySettings?) {
    decorator.decorate {
        RepositoryServiceProxySetRepositorySettings2Result(this, repository, project, settings)()
    }
}
