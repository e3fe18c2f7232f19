/*
 * Presents one line-level code review discussion on a mobile screen. It turns the wrapped
 * FileLineDiscussionVM and its chat channel into reactive properties for messages, paging, action
 * flags, the draft and project data. Most values are derived properties that recompute when the
 * channel VM, its readiness or its content info change. The init block keeps threadVm and the
 * channel's focus and visibility in step with the channel once it is ready, and with the
 * discussion's draft state after that. The suspend methods wait for a non-null channel before
 * paging or sending.
 */
package mobile.code.review.diff

import circlet.client.api.ChannelAction
import circlet.client.api.Navigator
import circlet.client.api.code.DiffLineNumber
import circlet.code.DiscussionState
import circlet.code.api.CodeDiscussionSuggestedEditState
import circlet.code.api.ModerateSuggestedEdit
import circlet.code.review.discussions.DiffLineRange
import circlet.code.review.discussions.FileLineDiscussionVM
import circlet.m2.M2MessagesVm
import circlet.m2.threads.M2ChannelContentThreadVM
import circlet.platform.client.refProperty
import circlet.platform.client.resolveOrFetch
import circlet.platform.client.resolveOrThrow
import circlet.projects.instance
import circlet.workspaces.Workspace
import kotlinx.coroutines.CoroutineStart
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.awaitNotNull
import runtime.reactive.derived
import runtime.reactive.filter
import runtime.reactive.loadDefault
import runtime.reactive.loadValue
import runtime.reactive.mutableProperty
import runtime.reactive.nullProperty
import runtime.reactive.property.flatMap
import runtime.reactive.propertyFrom
import runtime.reactive.valueOrNull
import runtime.reactive.whenNotNull
import runtime.reactive.whenTrue

/**
 * The given lifetime scopes every subscription and derived property made here; fileId is used only
 * to build originalFileLocation.
 */
class MobileCodeReviewDiscussionVM(
    lifetime: LifetimeSource,
    val workspace: Workspace,
    val fileId: String,
    val lineDiscussionVM: FileLineDiscussionVM<DiffLineRange, DiffLineNumber>,
) : Lifetimed {
    override val lifetime: Lifetime = lifetime

    /**
     * Written only by the init block, and left null when the channel content is not a thread, so
     * initialThreadMessage and initialMessageId are then null too.
     */
    private val threadVm = mutableProperty<M2ChannelContentThreadVM?>(null)

    val channelVm = lineDiscussionVM.channel

    val discussionId: String get() = lineDiscussionVM.discussion.discussion.id

    // What setExpanded sets (the line VM's isExpanded is whether its code line changed since, as the header reads it)
    val expanded get() = lineDiscussionVM.draftState

    val initialThreadMessage = derived(false) { threadVm.live?.initialMessageProperty?.live }

    /**
     * True only when the channel exists, is ready and has content info; until then messagesVM
     * hands out a new M2MessagesVm rather than null.
     */
    val isLoaded = derived(false) {
        val vm = channelVm.live
        vm != null && vm.ready.live && vm.contentInfo.live != null
    }

    val messagesVM = derived(false) {
        if (isLoaded.live) {
            channelVm.live?.messagesVm?.live ?: M2MessagesVm()
        } else {
            M2MessagesVm()
        }
    }

    /**
     * Read by messages to leave the thread's opening message out of the list.
     */
    val initialMessageId = derived(false) { initialThreadMessage.live?.message?.projectedItem?.let { item -> item.live.itemId } }

    /**
     * Loaded in a coroutine that starts at once; the value is null when the discussion has no
     * project.
     */
    val project = loadValue(CoroutineStart.DEFAULT) {
        val disc = lineDiscussionVM.discussion.discussion.resolveOrThrow()

        disc.project?.let { ref ->
            ref.resolveOrFetch()
        }
    }

    /**
     * Unlike project, this resolves the discussion while the object is constructed, and stays null
     * when there is no project.
     */
    val projectComplete = lineDiscussionVM.discussion.discussion.resolveOrThrow().project?.let { ref ->
        instance.getProjectCompleteByKey(lifetime, workspace, ref.resolveOrThrow().key)
    }

    val canReopenSuggestedEdit = derived(false) {
        val rec = lineDiscussionVM.discussion.discussion.refProperty().live
        // While the complete project has no loaded value, the chain yields null and the comparison
        // with true gives false, so reopening stays disabled.
        rec.suggestedEdit?.state == CodeDiscussionSuggestedEditState.Rejected &&
                projectComplete?.let { p -> p.live }?.valueOrNull()?.let { complete ->
                    workspace.permissions.hasProjectRight(complete, ModerateSuggestedEdit)
                } == true
    }

    /**
     * Built on first access; yields null while the project has no loaded value or the discussion
     * has no comments.
     */
    val originalFileLocation by lazy {
        loadDefault {
            val project = this@MobileCodeReviewDiscussionVM.project.value.valueOrNull()

            if (project == null) {
                return@loadDefault null
            } else {
                val comments = lineDiscussionVM.comments.value ?: return@loadDefault null
                lineDiscussionVM.comments.value ?: return@loadDefault null

                Navigator.projects.getProjectLocation(project.key).filesLocation(comments.repository, comments.revision, fileId, comments.line)
            }
        }
    }

    val hasNext = derived(false) { messagesVM.live.hasNext }

    val hasPrevious = derived(false) { messagesVM.live.hasPrev }

    // Thread messages without hidden items and without the initial message of the thread
    val messages = derived(false) {
        val initialId = initialMessageId.live
        messagesVM.live.messages.filter { message -> message.message.details?.isVisibleInFeed != false && initialId != message.message.itemId }
    }

    /**
     * Falls back to 0 when there is no channel or no total.
     */
    val messagesCount = derived(false) { channelVm.live?.totalMessages?.live ?: 0 }

    val discussionActions = derived(false) {
        val draft = lineDiscussionVM.draft.live
        val state = lineDiscussionVM.state.live

        val reopenEnabled = !draft && state == DiscussionState.OPEN_SUGGESTION

        val closeEnabled = !draft && lineDiscussionVM.state.live == DiscussionState.OPEN_SUGGESTION

        val acceptEnabled = !draft && lineDiscussionVM.suggestedEdit.live == false

        val rejectEnabled = !draft && lineDiscussionVM.suggestedEdit.live == true

        // canReply: the channel lets this member send messages.
        val seven = channelVm.live?.permissions?.live?.checkPermission(ChannelAction.SendMessages, false)?.isPermitted ?: false

        MobileCodeDiffDiscussionActions(
            reopenEnabled,
            closeEnabled,
            canReopenSuggestedEdit.live,
            acceptEnabled,
            rejectEnabled,
            seven
        )
    }

    val draft = run {
        // Follows whichever channel is current; a null draft maps to locallyCreated true and is
        // filtered out, so only non-null drafts with locallyCreated false come through.
        val source = flatMap(channelVm) { it?.draft ?: nullProperty }.filter { !(it?.locallyCreated ?: true) }
        // This starting value is read once and does not pass through the filter above.
        val initialDraft = channelVm.value?.draft?.value
        propertyFrom(initialDraft, lifetime, source)
    }

    fun label(): String = lineDiscussionVM.filePath

    /**
     * Collapsing maps to setExpanded(false), and through draftState this also changes the
     * channel's focus.
     */
    fun setCollapsed(collapsed: Boolean) {
        lineDiscussionVM.setExpanded(!collapsed)
    }

    suspend fun loadPrevious() {
        channelVm.awaitNotNull(lifetime).loadPrev()
    }

    suspend fun loadNext() {
        channelVm.awaitNotNull(lifetime).loadNext()
    }

    /**
     * Nothing is sent when the channel has no draft.
     */
    suspend fun sendMessage() {
        val channel = channelVm.awaitNotNull(lifetime)
        // The channel's current draft is what gets sent.
        channel.draft.value?.let { draft -> channel.sendMessage(draft.clientText, draft.attachments) }
    }

    init {
        // Each nested subscription runs under the lifetime of the one around it, and focus is set
        // only after the channel is ready and reports content info.
        channelVm.whenNotNull(lifetime) { lf, channel ->
            channel.ready.whenTrue(lf) {
                channel.contentInfo.forEach(lf) { info ->
                    this@MobileCodeReviewDiscussionVM.threadVm.value = (info as? M2ChannelContentThreadVM)
                    channel.visibility.isFocused.value = !lineDiscussionVM.draftState.value
                    channel.visibility.isVisible.value = true
                }
            }
        }

        // Keeps focus in step with later draftState changes; it does nothing while there is no
        // channel.
        lineDiscussionVM.draftState.forEach(lifetime) { channelVm.value?.visibility?.isFocused?.value = !it }
    }
}
