/*
 * Runs the index-ready request with null arguments through the decorator and casts the result to
 * Boolean.
 */
package circlet.client.api.impl

internal class RepositoryServiceProxyIndexReadyContinuation(
    val proxy: RepositoryServiceProxy
) {
    suspend fun invokeSuspend(): Boolean {
        return proxy.decorator.decorate(RepositoryServiceProxyIndexReadyResult(proxy, null, null)) as Boolean
    }
}
