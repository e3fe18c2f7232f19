package circlet.m2.mentions

import circlet.client.api.AllReactionsToItemRecord
import circlet.client.api.chat.ChatContactRecord
import circlet.m2.channel.ChannelItemModel
import circlet.m2.message.M2MessageVMBase
import circlet.m2.message.MessageTag
import circlet.m2.message.MessageThreadViewModel
import circlet.m2.permissions.ChatPermissions
import circlet.m2.threads.M2ThreadPreviewVm
import circlet.workspaces.Workspace
import libraries.coroutines.extra.LifetimeSource
import runtime.reactive.PropertyImpl
import runtime.reactive.immutable

/**
 * Message row shown in the mentions folder. It belongs to no open channel (so it offers no edit or
 * delete), is keyed by its contact's channel key, and takes its reaction rights from the
 * permissions it is given.
 */
class MentionFolderMessageVm(
    lifetime: LifetimeSource,
    override val threadPreview: M2ThreadPreviewVm?,
    message: ChatContactRecord,
    hasThreadReply: Boolean,
    canModify: Boolean,
    workspace: Workspace,
    ci: ChannelItemModel,
    tags: List<MessageTag>,
    reactionsInitialState: List<AllReactionsToItemRecord>,
    permissions: ChatPermissions,
    canHaveThreads: Boolean,
    /** True when a day divider goes before this row. */
    val newDay: Boolean
) : M2MessageVMBase(
    lifetimeSource = lifetime,
    channelVm = null,
    channelKey = message.key.immutable(),
    workspace = workspace,
    message = ci,
    isPinned = ci.pinned,
    isOwnMessage = false,
    tags = tags,
    isThreadRoot = hasThreadReply,
    threadEnabled = canHaveThreads.immutable(),
    reactionsInitialState = reactionsInitialState,
    permissions = permissions,
    isEditable = canModify
), MessageThreadViewModel {

    /**
     * Starts false; nothing in this class ever sets it.
     */
    private val editing = PropertyImpl(false)

    /**
     * Always holds null, so this row never carries a draft.
     */
    private val editingDraft = null.immutable()

    /**
     * The row serves as its own thread view model rather than building a separate one.
     */
    override fun createThreadViewModel(): MessageThreadViewModel = this
}
