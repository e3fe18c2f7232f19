package circlet.client.api.impl

import circlet.client.api.PR_RepositoryGcStats

/**
 * Fetches repositoryGcStats through the decorator, sending neither repository name nor project
 * key.
 */
internal suspend fun RepositoryServiceProxy.repositoryGcStats(): PR_RepositoryGcStats {
    return decorator.decorate(RepositoryGcStatsResult(this, null, null))
}
