package circlet.m2.mentions

import circlet.client.api.chat.ChatContactRecord
import circlet.m2.channel.ChannelItemModel
import circlet.m2.message.M2MessageVMBase
import circlet.m2.message.MessageTag
import circlet.m2.message.MessageThreadViewModel
import circlet.m2.threads.M2ThreadPreviewVm
import circlet.workspaces.Workspace
import libraries.coroutines.extra.LifetimeSource
import runtime.reactive.ImmutablePropertyImpl
import runtime.reactive.PropertyImpl
import runtime.reactive.immutable

/**
 * Message row shown in the mentions folder; it is never a thread view and reports no editing state
 * changes, since no callback is passed. hasThreadReply is forwarded as isThreadReplyWithoutRoot,
 * and canModify is wrapped as a fixed property.
 */
class MentionFolderMessageVm(
    lifetime: LifetimeSource,
    override val threadPreview: M2ThreadPreviewVm?,
    message: ChatContactRecord,
    hasThreadReply: Boolean,
    canModify: Boolean,
    text: ImmutablePropertyImpl<RichText>,
    workspace: Workspace,
    ci: ChannelItemModel,
    tags: List<MessageTag>,
    reactionsInitialState: List<RecordedReaction>,
    member: ChatFolderListItemMessageVm,
    canViewReactions: Boolean,
    canAddReactions: Boolean
) : M2MessageVMBase(
    lifetime = lifetime,
    workspace = workspace,
    item = ci,
    isThreadView = false,
    onEditingStateChanged = null,
    tags = tags,
    textRichProperty = text,
    isThreadReplyWithoutRoot = hasThreadReply,
    canModify = canModify.immutable(),
    activeQuickReactions = reactionsInitialState,
    member = member,
    canViewReactions = canViewReactions,
    canAddReactions = canAddReactions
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
