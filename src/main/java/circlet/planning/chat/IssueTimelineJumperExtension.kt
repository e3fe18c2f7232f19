/*
 * Builds the jump targets for an issue timeline. It creates list providers for one channel over
 * the channel view's messages container. The text provider feeds the comments jumper and the
 * pinned provider feeds the pinned jumper, so each jumper walks its own filtered list. The three
 * jumpers are published with priorities 3, 2 and 1.
 */
package circlet.planning.chat

import circlet.client.api.M2ChannelRecord
import circlet.m2.channel.M2ChannelVm
import circlet.m2.jumper.JumperProvider
import circlet.m2.jumper.MessageJumperExtension
import circlet.permissions.FeatureFlagsVm
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

class IssueTimelineJumperExtension(
    override val lifetime: Lifetime,
    client: KCircletClient,
    me: String,
    featureFlags: FeatureFlagsVm,
    channelVm: M2ChannelVm,
    record: M2ChannelRecord
) : MessageJumperExtension, Lifetimed {

    private val channelId = record.id
    /**
     * This container is shared by the list providers, so they all read from the channel view's own
     * messages.
     */
    private val messagesContainer = channelVm.messagesContainer

    private val textProvider = IssueTextMessageListProvider(client, channelId, lifetime, messagesContainer)
    /**
     * This passes channelVm.messagesContainer directly, which is the same container cached in
     * messagesContainer.
     */
    private val pinnedProvider = IssuePinnedMessageListProvider(lifetime, client, record, me, channelVm.messagesContainer)
    private val mentionsProvider = IssueMentionListProvider(client, channelId, lifetime, messagesContainer)

    private val allMessagesProvider = AllMessagesJumperProvider(lifetime)
    private val commentsProvider = IssueCommentsJumperProvider(lifetime, client, channelVm, textProvider)
    private val pinnedMessageProvider = IssuePinnedMessageJumperProvider(lifetime, pinnedProvider)

    /**
     * Each jumper gets a distinct priority: all messages 3, comments 2, pinned 1.
     */
    private val jumperProviders = arrayListOf(
        JumperProvider.WithPriority(allMessagesProvider, 3),
        JumperProvider.WithPriority(commentsProvider, 2),
        JumperProvider.WithPriority(pinnedMessageProvider, 1)
    )

    /**
     * The getter returns the same mutable list every time, so a change made through it is seen by
     * every later reader.
     */
    override val providers: MutableList<JumperProvider.WithPriority<String>>
        get() = jumperProviders
}
