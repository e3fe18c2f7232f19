package circlet.client.api.impl

import circlet.client.api.ChannelIdentifier

/**
 * Delegates to convertPublicChannelToPrivateChannelResult inside apiDecorator.execute; channelId
 * may be null.
 */
internal suspend fun M2Proxy.convertPublicChannelToPrivateChannel(channelId: ChannelIdentifier?) =
    apiDecorator.execute { convertPublicChannelToPrivateChannelResult(channelId) }
