/*
 * Works like migrateRepository, but builds a RepositoryServiceProxyMigrateRepository2Result with
 * all five arguments null and casts the decorated result.
 */
package circlet.client.api.impl

import circlet.client.api.PR_RepositoryInfo

internal suspend fun RepositoryServiceProxy.migrateRepository2(): PR_RepositoryInfo {
    val block = RepositoryServiceProxyMigrateRepository2Result(this, null, null, null, null, null)
    return decorator.decorate(block) as PR_RepositoryInfo
}
