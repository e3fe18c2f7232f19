/*
 * Shows one channel's postponed messages as message view models and gives the time of the next
 * scheduled one. Both values come from maps in the shared PostponedMessagesVM and are keyed by the
 * channel's current id. Because they read channelId.live, switching channels recomputes them.
 */
package circlet.m2

import circlet.m2.channel.ChannelItemModel
import circlet.m2.channel.M2ChannelVm
import circlet.m2.message.PostponedMessageDetails
import circlet.m2.message.PostponedMessageVm
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.now
import circlet.platform.api.toKDateTime
import circlet.platform.api.toMillis
import circlet.principals.fromMemberProfile
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.makeAsyncNestedOrTerminated
import runtime.reactive.Property
import runtime.reactive.derived

class PostponedChannelMessagesVm(
    val channelVm: M2ChannelVm,
    private val postponedVm: PostponedMessagesVM,
    override val lifetime: Lifetime,
) : Lifetimed {
    val nextMessageDate: Property<KotlinXDateTime?> = derived(false) {
        val postponedMessage = postponedVm.nextMessageByChannelId.live[channelVm.channelId.live]
        postponedMessage?.postpone
    }

    /**
     * Each recomputation builds new PostponedMessageVm instances, each on a lifetime nested in
     * this derivation's lifetime. A channel with no entry yields an empty list.
     */
    val messages = derived(false) {
        postponedVm.displayedMessagesByChannelId.live[channelVm.channelId.live]?.map { item ->
            PostponedMessageVm(
                this.lifetime.makeAsyncNestedOrTerminated(),
                channelVm,
                channelVm.key,
                channelVm.channelsVm.workspace,
                ChannelItemModel(
                    item.id,
                    item.message,
                    item.channelId,
                    item.archived,
                    PostponedMessageDetails(item.markdown),
                    now().toKDateTime(),
                    channelVm.me.fromMemberProfile(),
                    item.time?.toMillis() ?: now().toMillis(),
                    attachments = item.attachments,
                ),
                item.parentId != null,
                emptyList(),
                emptyList(),
                item,
                channelVm.permissions.live,
            )
        }.orEmpty()
    }
}
