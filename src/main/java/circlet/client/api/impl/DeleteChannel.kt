package circlet.client.api.impl

import circlet.client.api.ChannelIdentifier

/**
 * Delegates to deleteChannelResult inside apiDecorator.decorate; channelId may be null.
 */
internal suspend fun M2Proxy.deleteChannel(channelId: ChannelIdentifier?) =
    apiDecorator.decorate { deleteChannelResult(channelId) }
