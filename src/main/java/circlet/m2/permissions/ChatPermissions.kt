/*
 * Contract that returns a ChannelActionStatus for a channel action, checked separately for the
 * thread case.
 */
package circlet.m2.permissions

import circlet.client.api.ChannelAction

@Suppress("PublicApiImplicitType", "PublicApiImplicitType", "PublicApiImplicitType", "PublicApiImplicitType")
interface ChatPermissions {
    fun checkPermission(channelAction: ChannelAction, isThread: Boolean): ChannelActionStatus
}
