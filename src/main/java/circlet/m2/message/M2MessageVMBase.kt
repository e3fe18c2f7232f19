/*
 * Builds the view model for one chat message: from the constructor inputs it works out once which
 * actions the message offers (react, edit, delete, copy, quote, pin, open thread), and it
 * recomputes the ones that depend on the channel's contact info or the thread switch as those
 * properties change. Most checks first need a channel view model and then a ChatPermissions
 * result, and a null permissions object counts as permitted. The reactions view model is built
 * only on first use. Pinning and cancelling a pending send go through the channel view model and
 * do nothing without one.
 */
package circlet.m2.message

import circlet.client.api.AllReactionsToItemRecord
import circlet.client.api.ChannelAction
import circlet.client.api.TD_MemberProfile
import circlet.m2.ReactionsVM
import circlet.m2.channel.ChannelItemModel
import circlet.m2.channel.M2ChannelVm
import circlet.m2.extensions.ReactionsPermissions
import circlet.m2.extensions.reactionsVm
import circlet.m2.isAuthoredBy
import circlet.m2.permissions.ChannelActionStatus
import circlet.m2.permissions.ChatPermissions
import circlet.platform.api.Ref
import circlet.platform.api.nowMillis
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.makeNested
import runtime.date.formatDateOnly
import runtime.reactive.Property
import runtime.reactive.XTrackable
import runtime.reactive.awaitFirst
import runtime.reactive.immutable
import runtime.reactive.nullProperty
import runtime.reactive.property.map
import circlet.m2.jumper.isEnabled

open class M2MessageVMBase(
        val lifetimeSource: LifetimeSource,
        open val channelVm: M2ChannelVm?,
        val channelKey: Property<String>,
        val workspace: Workspace,
        val message: ChannelItemModel,
        val isPinned: Boolean,
        val isOwnMessage: Boolean,
        val tags: List<MessageTag>,
        val isThreadRoot: Boolean,
        val threadEnabled: Property<Boolean>?,
        reactionsInitialState: List<AllReactionsToItemRecord>,
        val permissions: ChatPermissions?,
        val isEditable: Boolean,
) : Lifetimed {
    /**
     * Built on first access under a lifetime nested in lifetimeSource, so it ends with the
     * message. The view and add flags are each read once here, and either flag is true when
     * permissions is null.
     */
    internal val reactionsVm: Lazy<ReactionsVM> =
        lazy {
            val reactionsLifetime = lifetimeSource.makeNested()
            val viewModel = message.reactionsVm(
                reactionsLifetime, workspace.client, workspace, reactionsInitialState,
                immutable(ReactionsPermissions(
                permissions?.checkPermission(ChannelAction.ViewReactions, false)?.isPermitted ?: true,
                permissions?.checkPermission(ChannelAction.AddReactions, false)?.isPermitted ?: true
            ))
            )

            viewModel
        }

    /**
     * Elvis binds tighter than &&, so a message with no details counts as not persisted and gets
     * false.
     */
    val hasReactions =
        (permissions?.checkPermission(ChannelAction.AddReactions, false)?.isPermitted ?: true)
            && message.details?.isPersisted ?: false
            && !message.isPending

    /**
     * Reads the workspace status once, at construction, so later status changes don't update this
     * ref.
     */
    val memberRef = with(workspace.statusProperty.value) { Ref<TD_MemberProfile>(id, typeName, workspace.client.arenaManager) }

    val canSend = permissions?.checkPermission(ChannelAction.SendMessages, false)?.isPermitted ?: true

    /**
     * True only when the current member wrote the message and no importer app is set; canEdit and
     * both delete flags build on it.
     */
    val canPinFlag = run {
        message.isAuthoredBy(memberRef.id) && message.importerAppId == null
    }

    val canEdit =
        if (channelVm == null) false
        else
            canSend
                    && (canPinFlag &&
                    (message.details?.isPinned == true || message.projectedItem?.value?.details?.isPinned == true))

    /**
     * Checks only the message's own details, while canDeleteAny below also accepts a mutable
     * projected item.
     */
    val canDeleteFlag =
        if (channelVm == null) false
        else
            canSend
                    && (canPinFlag &&
                    (message.details?.isMutable == true))

    val canDeleteAny =
        if (channelVm == null) false
        else
            canSend
                    && (canPinFlag &&
                    (message.details?.isMutable == true || message.projectedItem?.value?.details?.isMutable == true))

    val canCopy = message.details?.isVisible == true && !message.isPending

    /**
     * Recomputed whenever the channel's contact info changes. With no channel view model the
     * source is nullProperty and the result is always false.
     */
    val canQuote = map(channelVm?.contactInfo ?: nullProperty) { ci ->
        if (channelVm == null)
            false
        else
            canSend
                    && ci?.isAvailable(workspace.client.arenaManager) == false
                    && message.details?.isShareable == true
    }

    val canPin = map(channelVm?.contactInfo ?: nullProperty) { ci ->
        channelVm != null
                && (permissions?.checkPermission(ChannelAction.EditPinnedMessagesList, false)?.isPermitted ?: true)
                && ci?.isEnabled == true
                && message.details?.isVisibleInFeed == true
                && !message.isPending
    }

    /**
     * Passes true as the second argument to checkPermission. Only a NotSupported status blocks the
     * thread, so any other status for sending still allows it.
     */
    val canOpenThread = map(threadEnabled ?: nullProperty) { threadEnabled ->
        if (isOwnMessage) false
        else {
            val permitSendMsg = permissions?.checkPermission(ChannelAction.SendMessages, true)
            permitSendMsg != ChannelActionStatus.NotSupported
                    && message.details?.isNotifiable == true
                    && threadEnabled == true
                    && !message.isPending
        }
    }

    init {
        map(canOpenThread) { co ->
            co || hasReactions || canEdit || canDeleteAny || canCopy
        }
    }

    // The thread view model is exposed only while threads are enabled
    val threadController = { link: XTrackable ->
        val viewModel = createThreadViewModel()
        if (threadEnabled != null && link.read(threadEnabled)) {
            viewModel
        } else {
            null
        }
    }

    /**
     * Chat messages are never sendable here; a subclass may override this together with sendNow.
     */
    open val isSendable: Boolean get() = false

    fun getReactionsVm(): ReactionsVM = reactionsVm.value

    open fun createThreadViewModel(): MessageThreadViewModel? = null

    /**
     * The view model lives exactly as long as the source it was given.
     */
    final override val lifetime: Lifetime
        get() = lifetimeSource

    open suspend fun sendNow() {
        throw RuntimeException("Send now operation is not available for chat messages.")
    }

    /**
     * Without a channel view model this returns quietly; otherwise it deletes the current or
     * original item by its id.
     */
    open suspend fun cancelPendingSend() {
        val vm = channelVm ?: return
        vm.deleteCurrentOrOriginalMessage(message.itemId)
    }

    suspend fun pin() {
        val channel = channelVm ?: return
        // Pinning is a no-op unless the header extension is loaded with an editable title, and a
        // pinned list is present.
        if (channel.header.ext.value?.isTitleEditable == true) {
            val pinnedMessages = channel.header.pinnedMessages.value ?: return
            // Suspends until the pinned-list property yields its first value, bound to this
            // message's lifetime.
            val pinnedMessagesVm = pinnedMessages.awaitFirst(lifetimeSource)
            pinnedMessagesVm?.pinMessage(message)
        }
    }

    companion object {
        /**
         * Tells whether current starts a new day. With prev = null and day = true, a message from
         * yesterday gives true and one from today gives false. With prev set, only a different
         * date from prev gives true, and day is ignored.
         */
        fun isNewerThan(day: Boolean, prev: ChannelItemModel?, current: ChannelItemModel): Boolean =
                (prev == null && day) && (formatDateOnly(current.time) != formatDateOnly(nowMillis())) ||
                        (prev != null && formatDateOnly(current.time) != formatDateOnly(prev.time))

    }
}
