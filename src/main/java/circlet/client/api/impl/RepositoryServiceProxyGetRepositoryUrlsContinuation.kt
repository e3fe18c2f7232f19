/*
 * Calls the proxy's getRepositoryUrls with both arguments null and returns its result untyped.
 */
package circlet.client.api.impl

internal class RepositoryServiceProxyGetRepositoryUrlsContinuation(
    val proxy: RepositoryServiceProxy
) {
    suspend fun invokeSuspend(): Any? {
        return proxy.getRepositoryUrls(null, null)
    }
}
