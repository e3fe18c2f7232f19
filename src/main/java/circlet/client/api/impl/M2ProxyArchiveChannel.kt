/*
 * Calls the proxy's archiveChannel with a null channel identifier.
 */
package circlet.client.api.impl

private class M2ProxyArchiveChannel(private val proxy: M2Proxy) {
    suspend fun invokeSuspend() = proxy.archiveChannel(null)
}
