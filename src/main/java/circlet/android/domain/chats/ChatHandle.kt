/*
 * Adapts an M2ChannelVm for an Android chat screen by turning its reactive state into properties
 * the UI can observe, and turns UI actions into channel or API calls. Init blocks subscribe to
 * channel properties for the handle's lifetime and write into PropertyImpl fields. Other derived
 * properties read those fields: hasMoreMessages and messageList feed discussionCaches, and
 * messagesState stores each page in messagesPageImpl. Most actions launch coroutines on the
 * handle's lifetime. Sending and editing postponed messages use the workspace lifetime, so those
 * requests keep running after the handle's lifetime ends.
 */
package circlet.android.domain.chats

import circlet.android.runtime.utils.attachments.AttachmentUploads
import circlet.android.runtime.utils.logging.AppError
import circlet.client.M2Ex
import circlet.client.api.Attachment
import circlet.client.api.AttachmentIn
import circlet.client.api.ChannelAction
import circlet.client.api.ContactInfoContext
import circlet.client.api.EntityMention
import circlet.client.api.M2
import circlet.client.api.PR_Project
import circlet.client.api.PR_ProjectComplete
import circlet.client.api.ProjectIdentifier
import circlet.client.api.chat.ChatContactDetails
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.impl.asM2
import circlet.client.api.impl.projects
import circlet.client.api.M2ChannelContentInfo
import circlet.client.api.M2ChannelContentThread
import circlet.client.api.mc.ChatMessage
import circlet.code.api.M2ChannelContentCodeDiscussion
import circlet.code.api.M2ChannelContentCodeReviewFeed
import circlet.m2.ChatVm
import circlet.m2.M2MessageVm
import circlet.m2.channel.ChatScrollableMode
import circlet.m2.channel.LoadingState
import circlet.m2.channel.M2ChannelVm
import circlet.m2.channel.MessageDraft
import circlet.m2.headers.new_.ChannelHeaderVM
import circlet.m2.message.M2MessageVMBase
import circlet.m2.message.PostponedMessageVm
import circlet.m2.permissions.assertAllowed
import circlet.m2.threads.M2ChannelContentThreadVM
import circlet.platform.api.KotlinXDateTime
import circlet.platform.client.resolve
import circlet.workspaces.Workspace
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.cancellation.CancellationException
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import libraries.klogging.KLoggers
import libraries.klogging.KLogging
import runtime.messageOf
import runtime.reactive.LoadingValue
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.Source
import runtime.reactive.awaitFirst
import runtime.reactive.filterNotNull
import runtime.reactive.immutable
import runtime.reactive.map
import runtime.reactive.merge
import runtime.reactive.forEachLifetime
import runtime.reactive.property.flatMap
import runtime.reactive.property.map

internal val logger = KLoggers.logger("ChatHandle")

/**
 * The lifetime bounds every subscription made here and most of the coroutines launched here. The
 * onChatVisible callback receives the text passed to markChatVisible.
 */
class ChatHandle(
    override val lifetime: Lifetime,
    val coroutineContext: CoroutineContext,
    val contact: ChatContactRecord,
    val channel: M2ChannelVm,
    val chatVm: ChatVm,
    val uploads: AttachmentUploads,
    val onChatVisible: (String) -> Unit,
    val onChatHidden: (String) -> Unit,
    val workspace: Workspace
) : Lifetimed {

    /**
     * Initial message of the thread, when the chat is a thread.
     */
    val threadInitialMessage = PropertyImpl<AM2MessageVm?>(null)

    init {
        // forEachLifetime gives each contentInfo value its own nested lifetime lt, which ends when
        // the value changes. A thread view model built for the old content, and its subscription,
        // are torn down with it.
        channel.contentInfo.forEachLifetime(lifetime) { lt, info ->
            // A thread's content comes from the server as its record; the view model that holds the
            // thread's initial message is built from the contact's thread details
            val thread = contact.details as? ChatContactDetails.Thread
            lt.launch(coroutineContext) {
                // Existing thread view models are reused. A raw thread record gets a view model
                // built only when the contact carries thread details. Otherwise nothing is
                // subscribed, and threadInitialMessage keeps whatever value it last held.
                val threadVm = info as? M2ChannelContentThreadVM
                    ?: if (info is M2ChannelContentThread && thread != null) M2ChannelContentThreadVM.create(channel.channelsVm, lt, channel.client, channel.me, thread, workspace) else null
                threadVm?.initialMessageProperty?.forEachLifetime(lt) { ltlt, initialMessage ->
                    threadInitialMessage.value = AM2MessageVm(
                        message = initialMessage,
                        coroutineContext = coroutineContext
                    )
                }
            }
        }
    }

    /**
     * Contact info property.
     */
    val contentInfo = channel.contactInfo

    /**
     * Header viewmodel.
     */
    val headerVm: ChannelHeaderVM = channel.header

    /**
     * Message draft of the channel.
     */
    val draft: MutableProperty<MessageDraft?> = channel.draft

    // hasPrev is true while older messages exist before the loaded window.
    val canLoadFirst: Property<Boolean> = map(channel.messagesVm) { it.hasPrev }

    // The loading value may be null, so only an explicit true counts as sending.
    val sending: Property<Boolean> = map(channel.loading) { it == true }

    init {
        channel.contactRecord().value
    }

    /**
     * Whether older messages remain to be loaded.
     */
    private val hasMoreMessages = PropertyImpl(false)

    /**
     * Messages currently loaded in the channel.
     */
    private val messageList = PropertyImpl(emptyList<M2MessageVm>())

    /**
     * Content of the parent channel when this chat is a thread.
     */
    private val parentChannelContent = flatMap(channel.contentInfo) { info ->
        when (info) {
            is M2ChannelContentThreadVM -> info.parentVm.contentInfo
            else -> immutable<M2ChannelContentInfo?>(null)
        }
    }

    /**
     * Project of the code discussion or review feed shown in the chat.
     */
    private val discussionProject = PropertyImpl<PR_Project?>(null)

    /**
     * Full project of [discussionProject], [LoadingValue.Loading] until it is loaded.
     */
    val discussionProjectComplete = PropertyImpl<LoadingValue<PR_ProjectComplete>>(LoadingValue.Loading)

    init {
        // Any change in the three sources recomputes the state from the current values of all
        // three. For example, with ready true, hasPrev true, 50 loaded and 120 in total,
        // hasMoreMessages is true; with 120 loaded it is false.
        listOf(channel.ready, channel.messagesVm, channel.totalMessages).merge().forEach(lifetime) {
            val vm = channel.messagesVm.value
            hasMoreMessages.value = (channel.ready.value && vm.hasPrev && vm.messages.size < channel.totalMessages.value)
            messageList.value = vm.messages
        }
    }

    // Built for the current user, with the flag passed as false.
    val contactInfoContext = ContactInfoContext(chatVm.client.arenaManager, chatVm.me.id, false)

    /**
     * Code discussion caches for the current content.
     */
    val discussionCaches = map(channel.contentInfo, parentChannelContent) { info, parentInfo ->
        val feed = when {
            // The feed is taken from this chat's own content first, then from the parent channel,
            // which covers a thread opened under a review feed.
            info is M2ChannelContentCodeReviewFeed -> info
            parentInfo is M2ChannelContentCodeReviewFeed -> parentInfo
            else -> null
        }

        val discussion = when (info) {
            is M2ChannelContentCodeDiscussion -> info
            else -> null
        }

        // The project is resolved only once. Later content changes keep it, and if no project is
        // found, discussionProjectComplete stays Loading.
        if (discussionProject.value == null) {
            val projectRef = feed?.project ?: discussion?.codeDiscussion?.resolve()?.project
            discussionProject.value = projectRef?.resolve()
            val project = discussionProject.value
            if (project != null) {
                // uses the lifetime of the mapped value
                lifetime.launch(coroutineContext) {
                    // The full project is fetched by the key of the resolved project.
                    val complete = workspace.client.api.projects().getProjectComplete(ProjectIdentifier.Key(project.key.key))
                    discussionProjectComplete.value = LoadingValue.Loaded(complete)
                }
            }
        }

        // Each change of content or parent content creates a new caches object, but every one
        // shares the same project and message properties.
        AndroidCodeDiscussionCaches(
            lifetime,
            workspace,
            feed,
            discussion,
            discussionProjectComplete,
            hasMoreMessages,
            messageList
        )
    }

    /**
     * Message list navigation, not null only for supported content types.
     */
    val inChatNavigation = map(channel.contentInfo) { info ->
        if (info != null && AndroidMessageListNavigationVm.supportedFeedKinds.contains(info::class)) {
            // The navigation view model is tied to the lifetime of this handle.
            AndroidMessageListNavigationVm(channel, workspace, lifetime)
        } else {
            null
        }
    }

    /**
     * Chat dialogue messages state.
     */
    val messagesState: Source<AM2Messages> = channel.messagesVm.map { vm ->
        val messages = vm.messages.map {
            // Every emission wraps all loaded messages again in new AM2MessageVm instances.
            AM2MessageVm(
                message = it,
                coroutineContext = coroutineContext
            )
        }

        // An ongoing load of previous messages takes priority, so a page with hasPrev true reports
        // LoadingMore rather than HasMore.
        val more = when {
            (channel.listVm().value.loadingState.value == LoadingState.Prev) -> ChatMessagesMoreState.LoadingMore
            vm.hasPrev -> ChatMessagesMoreState.HasMore
            else -> ChatMessagesMoreState.NoMore
        }

        // The sticky header is present only when the view model reports a first message after its
        // limit.
        val stickyHeaderMessage = vm.firstAfterLimitMessage?.let { message ->
            AM2MessageVm(
                message = message,
                coroutineContext = coroutineContext
            )
        }
        val page = AM2Messages(messages, more, stickyHeaderMessage)
        // The latest page is kept so that synchronous readers can use messagesPage without
        // subscribing.
        messagesPageImpl.value = page
        page
    }

    /**
     * Last page produced by [messagesState].
     */
    private val messagesPageImpl = PropertyImpl<AM2Messages?>(null)

    val messagesPage: Property<AM2Messages?> get() = messagesPageImpl

    /**
     * Requesting load next loaded messages.
     */
    fun loadMoreNext() {
        lifetime.launch(coroutineContext) {
            try {
                // The request is skipped while a next-page load is already in progress, which
                // prevents overlapping loads.
                if (channel.listVm().value.loadingState.value != LoadingState.Next) {
                    channel.loadNext()
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the coroutine stops when the lifetime ends. Other
                // failures are only logged.
                throw e
            } catch (th: Throwable) {
                logger.error(AppError("Error loading more next message for chat.", th))
            }
        }
    }

    /**
     * Requesting load previous storage messages.
     */
    fun loadMorePrevious() {
        lifetime.launch(coroutineContext) {
            try {
                // The same guard applies here, for loads of previous messages.
                if (channel.listVm().value.loadingState.value != LoadingState.Prev) {
                    channel.loadPrev()
                }
            } catch (e: CancellationException) {
                throw e
            } catch (th: Throwable) {
                logger.error(AppError("Error loading more previous message for chat.", th))
            }
        }
    }

    /**
     * Edits a sent or postponed message.
     *
     * @param item message item
     * @param text message text
     * @param attachments message attachments
     * @param mentions message mentions
     */
    suspend fun alterMessage(
        item: M2MessageVMBase,
        text: String,
        attachments: List<Attachment>,
        mentions: List<EntityMention>,
        time: KotlinXDateTime?
    ) {
        // The time argument is used only for postponed messages. Sent messages are edited without
        // it.
        when (item) {
            is M2MessageVm -> {
                // A projected item is edited in its original channel. Otherwise the message is
                // edited in the channel that holds the item.
                val message = item.message.projectedItem?.value
                if (message == null) {
                    item.channelVm.editMessage(item.message.pending, item.message.itemId, text, attachments, mentions)
                } else {
                    item.getOriginalChannel()?.editMessage(message.pending, message.itemId, text, attachments, mentions)
                }
            }
            is PostponedMessageVm -> {
                // This runs on the workspace lifetime, so the edit is not tied to this handle.
                workspace.lifetime.launch(this.coroutineContext) {

                    // The send permission is checked before anything is changed.
                    item.permissions?.assertAllowed(ChannelAction.SendMessages, false)

                    // Clearing both the text and the attachments cancels the postponed send
                    // instead of saving an empty message.
                    if (text.isEmpty() && attachments.isEmpty()) {
                        item.cancelPendingSend()
                    }
                    else {
                        val m2 = M2Ex(item.channelVm.client.api.asM2())
                        // Only AttachmentIn entries are passed on. A null time keeps the message's
                        // existing postpone time.
                        m2.editMessage(item.item.id, ChatMessage.Text(text), ArrayList(attachments.filterIsInstance<AttachmentIn>()), time ?: item.item.postpone)
                    }
                }
            }
        }
    }

    /**
     * Marks the chat as visible.
     */
    fun markChatVisible(text: String) {
        // Both flags are set, so the channel counts as focused as well as visible.
        channel.visibility.isFocused.value = true
        channel.visibility.isVisible.value = true
        onChatVisible(text)
    }

    val isMuted: Property<Boolean> = map(channel.contact) { it.muted == true }

    fun favoriteChat() {
        launch(lifetime, coroutineContext) {
            // The coroutine waits for the first non-null channel id, then reads pinned and flips
            // it.
            val chatId = channel.channelId.filterNotNull().awaitFirst(lifetime)
            val newIsFavoriteValue = !channel.contact.value.pinned
            val m2 = M2Ex(channel.client.api.asM2())
            m2.setChannelFavorite(chatId, newIsFavoriteValue)
        }
    }

    val scrollRequests = channel.scrollController.requests

    fun scrollToBottom() {
        // The string is a label for the scroll request.
        channel.scrollController.request(ChatScrollableMode.ScrollToBottom, "Manual scroll to bottom")
    }

    fun jumpToLastMessage() {
        launch(lifetime, coroutineContext) {
            channel.jumpToLatest()
        }
    }

    private suspend fun jumpToMessage(messageId: String?) {
        // The jump happens only for a non-null id, but setQuery receives the id even when it is
        // null.
        messageId?.let { channel.jumpTo(it) }
        channel.messageListVm.value.setQuery(messageId)
    }

    /**
     * Unpins message from channel.
     */
    fun removeFromBookmarks(message: M2MessageVm) {
        lifetime.launch(coroutineContext) {
            // The body runs only when the server grants the channel bookmarks flag. It expects the
            // channel record to be loaded already.
            workspace.apiVersions.ifApiFlagGranted(M2.Flags.ChannelBookmarks) {
                val m2 = M2Ex(workspace.client.api.asM2())
                val record = channel.channel.value!!
                m2.unpinMessage(record.id, message.message.itemId)
            }
        }
    }

    init {
        channel.ready.value
    }

    /**
     * Sends the message to the channel.
     * If [postponedAt] is not null, the message is postponed until that time.
     *
     * @param messageText message text data.
     * @param attachments message attachments.
     * @param mentions message mentions.
     * @param postponedAt time the message is postponed to.
     */
    fun sendMessage(
        messageText: String,
        attachments: List<Attachment>,
        mentions: List<EntityMention>,
        postponedAt: KotlinXDateTime?
    ) {
        // This is launched on the workspace lifetime so the send can finish after the screen
        // closes.
        workspace.lifetime.launch(coroutineContext) {
            // A null time sends the message right away, and errors from that path are not caught
            // here. A postponed send that fails is logged at info level.
            if (postponedAt == null) {
                channel.sendMessage(messageText, attachments, mentions)
            }
            else {
                try {
                    channel.postponeMessage(messageText, attachments, postponedAt)
                }
                catch (th: Throwable) {
                    logger.info("SendMessage failed with: ${messageOf(th)}")
                }
            }
            // The draft is cleared after a postponed send, including one that failed and was
            // logged.
            channel.draft.value = null
        }
    }

    companion object : KLogging()
}
