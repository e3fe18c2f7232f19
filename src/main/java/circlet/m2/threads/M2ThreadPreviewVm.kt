package circlet.m2.threads

import circlet.client.api.ChannelItemRecord
import circlet.client.api.M2ChannelRecord
import circlet.client.api.TD_MemberProfile
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.chat.ChatUnreadStatusArena
import circlet.client.api.chat.M2UnreadStatus
import circlet.m2.channel.FilteredMessageListProvider
import circlet.platform.api.Ref
import circlet.platform.api.makeRecordId
import circlet.platform.client.KCircletClient
import circlet.platform.client.fetchProperty
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import runtime.Ui
import runtime.featureFlags.FeatureFlagsProvider
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.forEachLifetime

/**
 * The preview of a thread under a message: its channel once there is one, the counts and authors
 * of its replies and its unread status.
 */
interface M2ThreadPreviewVm : Lifetimed {
    val me: Ref<TD_MemberProfile>
    val channel: Property<M2ChannelRecord?>
    val parentContact: ChatContactRecord
    val messageRef: Ref<ChannelItemRecord>
    val messageCount: Property<Int>
    val lastReplyTime: Property<Long?>
    val authors: Property<List<Ref<TD_MemberProfile>>?>
    val previewProperty: Property<M2UnreadStatus?>

    fun createMessageListProvider(featureFlags: FeatureFlagsProvider): FilteredMessageListProvider?
}

/**
 * Message counts per author as the channel lists its participants; null without a channel.
 */
internal fun collectAuthorMessageCounters(channel: M2ChannelRecord?): List<AuthorMessageCounter>? =
    channel?.participants?.map { AuthorMessageCounter(it.principal, it.messageCount) }

/**
 * The unread status of the thread's channel, kept in my unread-status arena under the channel id;
 * null while the thread has no channel.
 */
internal fun M2ThreadPreviewVm.getUnreadStatus(client: KCircletClient): Property<M2UnreadStatus?> {
    val result = PropertyImpl<M2UnreadStatus?>(null)
    channel.forEachLifetime(lifetime) { channelLifetime, channel ->
        if (channel == null) {
            result.value = null
        } else {
            launch(channelLifetime, Ui) {
                Ref<M2UnreadStatus>(channel.id, ChatUnreadStatusArena.makeRecordId(me.id), client.arenaManager)
                    .fetchProperty()
                    .observe({ result.value = it }, channelLifetime)
            }
        }
    }
    return result
}
