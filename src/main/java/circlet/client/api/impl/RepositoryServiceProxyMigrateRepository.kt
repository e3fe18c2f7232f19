/*
 * Builds a migrateRepository block with every argument null, runs it through decorator.decorate
 * and casts the result to PR_RepositoryInfo.
 */
package circlet.client.api.impl

import circlet.client.api.PR_RepositoryInfo

internal suspend fun RepositoryServiceProxy.migrateRepository(): PR_RepositoryInfo {
    val block = RepositoryServiceProxyMigrateRepositoryResult(this, null, null, null, null, null)
    return decorator.decorate(block) as PR_RepositoryInfo
}
