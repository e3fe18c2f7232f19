package circlet.m2.channel

import circlet.client.api.ChannelIdentifier
import circlet.client.api.ChatHistoryRange
import circlet.client.api.LoadDirection
import circlet.client.api.M2
import circlet.client.api.MessagesRangePosition
import circlet.platform.api.KDateTime
import circlet.platform.api.UserTiming
import circlet.platform.api.fromKDateTime
import circlet.platform.client.circlet.platform.client.arenas.withFullResolve
import libraries.coroutines.extra.Lifetime
import runtime.featureFlags.FeatureFlagsProvider
import runtime.reactive.ObservableMap

/**
 * Message list provider backed directly by the M2 client; every history and range load runs inside
 * withFullResolve and is wrapped in a UserTiming mark.
 */
class DefaultMessageListProvider(val m2: M2, val featureFlags: FeatureFlagsProvider) : M2MessageListProvider {
    override val name = "default"

    /**
     * Always true, so callers never stop paging on this provider's say; an exhausted channel must
     * be detected from the returned range.
     */
    override fun canLoadMore(): Boolean = true

    /**
     * Lifetime is ignored; the container's own item map is returned as is, with no filtering.
     */
    override fun observeItems(lifetime: Lifetime, messages: ChatMessagesContainer): ObservableMap<String, ChannelItemModel> {
        return messages.items
    }

    override suspend fun loadHistory(
        channelId: String,
        time: KDateTime?,
        count: Int,
        direction: LoadDirection
    ): ChatHistoryRange = withFullResolve {
        // Mark names carry the channel id, so concurrent loads for different channels get separate
        // timings.
        val name = "load2_$channelId"
        val mark = UserTiming.startMark(name)
        try {
            m2.load3(ChannelIdentifier.Id(channelId), time?.fromKDateTime(), count, direction)
        } finally {
            UserTiming.reportWithoutData(mark)
        }
    }

    override suspend fun loadRange(channelId: String, position: MessagesRangePosition, count: Int): ChatHistoryRange? {
        return withFullResolve {
            val name = "range_$channelId"
            val mark = UserTiming.startMark(name)
            try {
                m2.range2(ChannelIdentifier.Id(channelId), position, count)
            } finally {
                UserTiming.reportWithoutData(mark)
            }
        }
    }
}
