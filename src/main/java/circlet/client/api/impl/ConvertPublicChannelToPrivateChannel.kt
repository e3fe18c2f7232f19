package circlet.client.api.impl

import circlet.client.api.ChannelIdentifier

/**
 * Delegates to convertPublicChannelToPrivateChannelResult inside apiDecorator.decorate; channelId
 * may be null.
 */
internal suspend fun M2Proxy.convertPublicChannelToPrivateChannel(channelId: ChannelIdentifier?) =
    apiDecorator.decorate { convertPublicChannelToPrivateChannelResult(channelId) }
