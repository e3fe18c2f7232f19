/*
 * Like setRepositoryDefaultBranch, but takes a ProjectIdentifier and delegates to
 * setRepositoryDefaultBranch2Result inside decorator.decorate.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectIdentifier

suspend fun RepositoryServiceProxy.setRepositoryDefaultBranch2(
    repository: String?,
    branch: String?,
    project: ProjectIdentifier?
) {
    decorator.decorate {
        setRepositoryDefaultBranch2Result(repository, branch, project)
    }
}
