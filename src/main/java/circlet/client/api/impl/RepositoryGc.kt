package circlet.client.api.impl

/**
 * Runs repositoryGc through the proxy's decorator with no repository name and no project.
 */
internal suspend fun RepositoryServiceProxy.repositoryGc() {
    decorator.decorate(RepositoryGcResult(this, null, null))
}
