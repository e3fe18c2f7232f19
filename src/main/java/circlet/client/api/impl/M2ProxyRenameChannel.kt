/*
 * Forwards the channel and newName straight to proxy.setChannelPurpose and returns whatever that
 * call returns.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelIdentifier

internal class M2ProxyRenameChannel(private val proxy: M2Proxy) {

    suspend operator fun invoke(channel: ChannelIdentifier, newName: String?) {
        return proxy.setChannelPurpose(channel, newName)
    }
}
