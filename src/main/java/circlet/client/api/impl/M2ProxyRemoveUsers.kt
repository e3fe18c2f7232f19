/*
 * Takes a channel and a list of profiles, wraps them in an M2ProxyRemoveUsersResult and passes its
 * invoke to proxy.apiDecorator.decorate.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelIdentifier
import circlet.client.api.ProfileIdentifier

internal class M2ProxyRemoveUsers(private val proxy: M2Proxy) {

    suspend operator fun invoke(channel: ChannelIdentifier, profiles: List<ProfileIdentifier>) {
        val apiDecorator = proxy.apiDecorator
        apiDecorator.decorate(M2ProxyRemoveUsersResult(proxy, channel, profiles)::invoke)
    }
}
