/*
 * Public entry point that runs setRepositoryDefaultBranchResult inside decorator.decorate, passing
 * repository, branch and project through.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectKey

suspend fun RepositoryServiceProxy.setRepositoryDefaultBranch(
    repository: String?,
    branch: String?,
    project: ProjectKey?
) {
    decorator.decorate {
        setRepositoryDefaultBranchResult(repository, branch, project)
    }
}
