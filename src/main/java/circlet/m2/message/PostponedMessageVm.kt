/*
 * View model for a postponed channel item, built on the shared message base with several fixed
 * flags. It tracks editing state and issues server calls for that item. Each server call first
 * asserts the SendMessages permission when permissions were supplied, then wraps the channel
 * client's API in M2Ex.
 */
package circlet.m2.message

import circlet.client.M2Ex
import circlet.client.api.AllReactionsToItemRecord
import circlet.client.api.AttachmentIn
import circlet.client.api.ChannelAction
import circlet.client.api.chat.PostponedChannelItem
import circlet.client.api.impl.asM2
import circlet.client.api.mc.ChatMessage
import circlet.m2.channel.ChannelItemModel
import circlet.m2.channel.M2ChannelVm
import circlet.m2.permissions.ChatPermissions
import circlet.m2.permissions.assertAllowed
import circlet.platform.api.KotlinXDateTime
import circlet.workspaces.Workspace
import libraries.coroutines.extra.LifetimeSource
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.SequentialLifetimes
import runtime.reactive.derived

class PostponedMessageVm(
    lifetime: LifetimeSource,
    override val channelVm: M2ChannelVm,
    channelKey: Property<String>,
    workspace: Workspace,
    messageModel: ChannelItemModel,
    isChannelSynced: Boolean,
    tags: List<MessageTag>,
    reactionsInitialState: List<AllReactionsToItemRecord>,
    val item: PostponedChannelItem,
    permissions: ChatPermissions?
) : M2MessageVMBase(
    lifetime,
    channelVm,
    channelKey,
    workspace,
    messageModel,
    false,
    isChannelSynced,
    tags,
    false,
    null,
    reactionsInitialState,
    permissions,
    false
), MessageEditingController {
    /**
     * Holds the model being edited. Null means no edit is in progress.
     */
    val editingMessage = PropertyImpl<ChannelItemModel?>(null)
    /**
     * Reads editingMessage, so it flips to true as soon as a model is stored there.
     */
    val isEditing: Property<Boolean> = derived(this, false) {
        read(editingMessage) != null
    }

    init {
        SequentialLifetimes(lifetime)
    }

    suspend fun saveEdit() {
        permissions?.assertAllowed(ChannelAction.SendMessages, false)
        val m2Ex = M2Ex(channelVm.client.api.asM2())
        // Uses the base message's itemId, whereas sendAt uses item.id.
        m2Ex.updatePostponedItem(message.itemId)
    }

    override suspend fun cancelPendingSend() {
        permissions?.assertAllowed(ChannelAction.SendMessages, false)
        val m2Ex = M2Ex(channelVm.client.api.asM2())
        m2Ex.deletePostponedItem(message.itemId)
    }

    suspend fun sendAt(time: KotlinXDateTime) {
        permissions?.assertAllowed(ChannelAction.SendMessages, false)
        val m2Ex = M2Ex(channelVm.client.api.asM2())
        // Resends the item's text and attachments with the new time. Null attachments and any that
        // are not AttachmentIn are dropped before sending.
        m2Ex.editMessage(item.id, ChatMessage.Text(item.message), item.attachments.mapNotNull { it.attachment }.filterIsInstance<AttachmentIn>(), time)
    }
}
