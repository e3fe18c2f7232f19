/*
 * Calls the proxy's changeChannelIcon with both the channel and the icon null.
 */
package circlet.client.api.impl

private class M2ProxyChangeChannelIcon(private val proxy: M2Proxy) {
    suspend fun invokeSuspend() = proxy.changeChannelIcon(null, null)
}
