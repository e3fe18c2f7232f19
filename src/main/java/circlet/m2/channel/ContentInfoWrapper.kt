package circlet.m2.channel

import circlet.client.api.M2ChannelContentInfo

/**
 * The channel's content info; ready is false while it is only the optimistic one built before the
 * bridge record came.
 */
class ContentInfoWrapper(val contentInfo: M2ChannelContentInfo?, inActive: Boolean) {
    val ready: Boolean = inActive
}
