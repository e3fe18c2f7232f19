package circlet.meetings.vm

import circlet.client.api.ArticleChannelRecord
import circlet.client.api.MeetingRecord
import circlet.m2.ChatVm
import circlet.m2.M2ChannelMode
import circlet.m2.channel.M2ChannelVm
import circlet.platform.client.resolveOrFetch
import circlet.platform.client.toExtRef
import libraries.coroutines.extra.Lifetimed

class ChannelVmLoader(
    private val chatVm: ChatVm?
) {
    suspend operator fun invoke(lifetimed: Lifetimed, record: MeetingRecord): M2ChannelVm? {
        // Returns null when the meeting has no article; resolveOrFetch throws when the article
        // channel record cannot be fetched.
        val articleChannel = record.article?.toExtRef<ArticleChannelRecord>()?.resolveOrFetch()
            ?: return null
        // Null when the channel record has no channel or no chat model was given; otherwise the
        // channel opens in feed mode.
        return articleChannel.channel?.let { channel -> chatVm?.channels?.channelForRecord(lifetimed.lifetime, channel, M2ChannelMode.Feed()) }
    }
}
