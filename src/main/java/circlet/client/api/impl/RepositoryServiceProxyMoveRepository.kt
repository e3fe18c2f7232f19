/*
 * Builds a moveRepository block with its three arguments after the proxy all null, decorates it
 * and casts the result to PR_RepositoryInfo.
 */
package circlet.client.api.impl

import circlet.client.api.PR_RepositoryInfo

internal suspend fun RepositoryServiceProxy.moveRepository(): PR_RepositoryInfo {
    val block = RepositoryServiceProxyMoveRepositoryResult(this, null, null, null)
    return decorator.decorate(block) as PR_RepositoryInfo
}
