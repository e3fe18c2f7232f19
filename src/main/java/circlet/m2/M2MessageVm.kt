/*
 * Builds the view model for one chat message: it hands channel, workspace, tags, reactions and
 * permissions to M2MessageVMBase and adds thread, editing and mute state on top. Thread settings
 * are built lazily, either from the thread channel of the preview or from a thread contact derived
 * from the parent channel id and the message item id. getThreadContact repeats that derivation on
 * demand. For a message that projects an item, the suspend methods resolve that item's own channel
 * through the channels view model.
 */
package circlet.m2

import circlet.client.api.AllReactionsToItemRecord
import circlet.client.api.ChannelSpecificDefaults
import circlet.client.api.ChannelType
import circlet.client.api.ChannelTypeObsolete
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.chat.ChatContactsArena
import circlet.m2.channel.ChannelItemModel
import circlet.m2.channel.M2ChannelVm
import circlet.m2.channel.toArenaRef
import circlet.m2.contacts.type.threadKey
import circlet.m2.contacts2.threadContact
import circlet.m2.message.M2MessageVMBase
import circlet.m2.message.MessageTag
import circlet.m2.message.MessageEditingController
import circlet.m2.message.MessageThreadViewModel
import circlet.m2.permissions.ChatPermissions
import circlet.m2.threads.M2ThreadPreviewVm
import circlet.platform.api.Ref
import circlet.platform.api.makeRecordId
import circlet.platform.client.resolveAsync
import circlet.settings.SettingsVM
import circlet.settings.SimpleChannelEntityLink
import circlet.settings.SimpleContactEntityLink
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.SequentialLifetimes
import runtime.reactive.derived
import runtime.reactive.immutable
import runtime.reactive.mutableProperty
import runtime.reactive.nullProperty
import runtime.reactive.property.map

/**
 * The base gets a thread flag that is true when the channel allows threads or when a thread
 * preview already exists, so a message with a preview keeps thread support either way.
 */
class M2MessageVm(
    lifetime: LifetimeSource,
    channelVm: M2ChannelVm,
    message: ChannelItemModel,
    canSend: Boolean,
    val isCompact: Boolean,
    hasReactions: Boolean,
    isThreadRoot: Boolean,
    isMuted: Boolean,
    override val threadPreview: M2ThreadPreviewVm?,
    tags: List<MessageTag>,
    permissions: ChatPermissions?,
    reactionsInitialState: List<AllReactionsToItemRecord> = emptyList(),
    canEdit: Boolean,
    isPinned: Boolean = false,
    val editingVm: MutableProperty<M2MessageEditingVm?> = mutableProperty(null)
) : M2MessageVMBase(
    lifetime,
    channelVm,
    channelVm.key,
    channelVm.channelsVm.workspace,
    message,
    isThreadRoot,
    isPinned,
    tags,
    canSend,
    lifetime.map(channelVm.canHaveThreads) { canHaveThreads -> canHaveThreads || threadPreview != null },
    reactionsInitialState,
    permissions,
    hasReactions
),  MessageThreadViewModel, MessageEditingController {
    // Read from the base's field: the base's checks (canEdit, canDeleteAny...) read it while this class is not yet built
    override val channelVm: M2ChannelVm get() = super.channelVm!!

    init {
        // created for the message lifetime but not kept
        SequentialLifetimes(lifetime)
    }

    // Reads editingVm through live, so the value is recomputed on each change: true while any
    // editing view model is set, false once it is cleared to null.
    val isEditing: Property<Boolean> = derived(false) { editingVm.live != null }
    val isMuted = PropertyImpl(isMuted)

    // settings of the message thread: taken from the thread channel if there is one, else built from the parent channel
    val threadSettingsVm: Lazy<Property<SettingsVM?>> = lazy {
        // Id of the thread channel, or null when there is no preview or the preview has no channel
        // yet.
        val threadChannelId = map(threadPreview?.channel ?: nullProperty) { featuredChannel -> featuredChannel?.id }
        // Runs on each change of the parent or thread channel and builds a new SettingsVM each
        // time, all bound to the message lifetime.
        map(channelVm.channel, threadPreview?.channel ?: nullProperty) { channel, featuredChannel ->
            when {
                // The thread channel wins when present. A contact without ext falls back to
                // ChannelTypeObsolete for the link prefix and to null defaults.
                featuredChannel != null && !message.isPending -> {
                    val contact = featuredChannel.contact
                    val type: ChannelType = contact.ext?.channelType ?: ChannelTypeObsolete()
                    val link = SimpleChannelEntityLink(type.prefix(), featuredChannel.id, message.itemId)
                    val defaults: ChannelSpecificDefaults? = contact.ext?.channelDefaults
                    SettingsVM(
                        lifetime,
                        workspace.client,
                        workspace,
                        link,
                        defaults,
                        channelVm.header.settings.immutable(),
                        threadChannelId
                    )
                }
                // Without a thread channel, the link targets a thread contact keyed by parent
                // channel id plus message item id. The preview's parentContact is reused when
                // available.
                channel != null && !message.isPending -> {
                    val c = channelVm.contact.value
                    val threadContact = threadPreview?.parentContact
                        ?: circlet.m2.contacts2.threadContact(
                            threadKey(channel.id, message.itemId),
                            Ref(c.id, c.arenaId, workspace.client.arena),
                            message.toArenaRef(workspace.client.arena)
                        )
                    val link = SimpleContactEntityLink(threadContact)
                    SettingsVM(
                        lifetime,
                        workspace.client,
                        workspace,
                        link,
                        null,
                        channelVm.header.settings.immutable(),
                        threadChannelId
                    )
                }
                else -> {
                    // Pending messages, and a channel that is not loaded, get no settings.
                    null
                }
            }
        }
    }

    // A message counts as sendable only when its earlier send failed.
    override val isSendable: Boolean
        get() = message.failedToSend

    override fun createThreadViewModel(): MessageThreadViewModel {
        return this
    }

    fun startEditing(): M2MessageEditingVm {
        return object : M2MessageEditingVm {
            override val lifetime: Lifetime get() = Lifetime.Eternal
        }
    }

    // Same derivation as the contact branch of threadSettingsVm, but it reads message.channelId
    // instead of the channel property.
    fun getThreadContact(): ChatContactRecord {
        val client = channelVm.client
        val c = channelVm.contact.value
        val channel = message.channelId
        // Checked before the preview shortcut, so a null channelId throws IllegalArgumentException
        // even when a parentContact exists.
        require(channel != null) {"channelId for message is null"}
        val parentContact = threadPreview?.parentContact
        if (parentContact != null)
            return parentContact

        val itemId = message.itemId
        val key = threadKey(channel, itemId)
        val arena = client.arena
        return threadContact(key, Ref(c.id, c.arenaId, arena), message.toArenaRef(arena))
    }

    // Returns null at each step that fails: no projected item, no channelId on it, or a reference
    // that does not resolve.
    suspend fun getOriginalChannel(): M2ChannelVm? {
        val rec = message.projectedItem ?: return null

        val publicChannelId = rec.value.channelId ?: return null
        // The contact reference is scoped to the current user's ChatContactsArena record.
        val channelRef = Ref<ChatContactRecord>(
            publicChannelId,
            makeRecordId(ChatContactsArena, channelVm.me.id),
            workspace.client.arena
        )
        val channelResolved = channelRef.resolveAsync(true) ?: return null
        // The resolved channel's view model is opened under this message's lifetime and in the
        // same mode as the current channel.
        return channelVm.channelsVm.channel(lifetime, channelResolved, channelVm.mode)
    }

    // Ordinary messages are edited in this channel. Projected ones go to their original channel,
    // which may be null.
    suspend fun startEditingChannel(): M2ChannelVm? {
        if (message.projectedItem == null) {
            return channelVm
        }
        else {
            return getOriginalChannel()
        }
    }
}
