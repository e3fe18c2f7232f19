/*
 * Runs the settings request with repository and project both null, through the proxy's decorator,
 * and casts the untyped result back.
 */
package circlet.client.api.impl

import circlet.client.api.GitRepositorySettings

internal class RepositoryServiceProxyGetRepositorySettings2Continuation(
    val proxy: RepositoryServiceProxy
) {
    suspend fun invokeSuspend(): GitRepositorySettings? {
        return proxy.decorator.decorate(RepositoryServiceProxyGetRepositorySettings2Result(proxy, null, null)) as GitRepositorySettings?
    }
}
