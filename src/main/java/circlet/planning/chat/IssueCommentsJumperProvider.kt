package circlet.planning.chat

import circlet.m2.channel.ChannelItemModel
import circlet.m2.channel.FilteredMessageListProvider
import circlet.m2.channel.M2ChannelVm
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime

/**
 * Jumper over the issue channel's comments: the messages that [textProvider] keeps (its
 * shouldDisplay filter), counted by the same server query that the text provider counts with.
 */
class IssueCommentsJumperProvider(
    lifetime: Lifetime,
    client: KCircletClient,
    channelVm: M2ChannelVm,
    private val textProvider: IssueTextMessageListProvider
) : BaseFilteredIssueMessagesJumperProvider(channelVm, lifetime) {

    override val title: String = "Comments"

    override suspend fun countMatches(it: String): Int = textProvider.loadMessagesCount() ?: 0

    override fun isMatchingMessage(channelItem: ChannelItemModel): Boolean = textProvider.isRelevant(channelItem)

    override val messageListProvider: FilteredMessageListProvider
        get() = textProvider
}
