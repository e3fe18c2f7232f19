/*
 * Turns a page of chat message view models into the rows the chat screen renders. formatMessages
 * walks the page, builds each row with buildMessageViewModel and then fixes the sender and
 * day-boundary fields of that row through withSender. getMessageViewModel is the single-message
 * entry point and derives the saved tags itself. buildMessageViewModel subscribes reactive
 * properties for attachments, unfurls, reactions, thread info, discussion state and projected
 * content to their sources for the given lifetime, so a row keeps updating after it is returned.
 * customContent chooses the body from the message's details type, and buildCustomContent exposes
 * that choice for projected items.
 */
package circlet.android.ui.chat.formatters

import android.content.Context
import android.graphics.Color
import circlet.android.domain.chats.AM2MessageVm
import circlet.android.domain.chats.AM2Messages
import circlet.android.domain.chats.AbsencePermissionVmFactory
import circlet.android.domain.chats.AndroidCodeDiscussionCaches
import circlet.android.domain.chats.AndroidMessageListNavigationVm
import circlet.android.domain.chats.ChatMessagesMoreState
import circlet.android.domain.chats.DiscussionInfo
import circlet.android.domain.chats.MessageSenderIcon
import circlet.android.domain.chats.getFileAttachments
import circlet.android.domain.chats.getVideoAttachments
import circlet.android.domain.chats.toImageInMessages
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.AndroidUiProperty
import circlet.android.runtime.AndroidUiSource
import circlet.android.runtime.toAndroidUiSource
import circlet.android.ui.chat.ChatContract
import circlet.android.ui.chat.messageRender.common.FatChatMessageActionsListener
import circlet.android.ui.chat.messageRender.common.adapters.AvatarListItem
import circlet.android.ui.chat.messageRender.common.adapters.ImageInMessage
import circlet.android.ui.chat.messageRender.common.adapters.UnfurlInMessage
import circlet.android.ui.chat.utils.MessageUtils
import circlet.android.ui.common.ReactionViewModel
import circlet.android.ui.common.markdown.MarkdownParser
import circlet.android.ui.common.navigation.Navigation
import circlet.client.api.FileAttachment
import circlet.client.api.M2PollContent
import circlet.client.api.M2TextItemContent
import circlet.client.api.TodoStatus
import circlet.client.api.VideoAttachment
import circlet.client.api.mc.MCMessage
import circlet.client.api.mc.collectMessageButtons
import circlet.code.api.CodeDiscussionAddedFeedEvent
import circlet.m2.channel.ChannelItemModel
import circlet.m2.mc.MCButtonVM
import circlet.m2.message.M2MessageVMBase
import circlet.m2.message.MessageThreadViewModel
import circlet.m2.message.PinnedChannelItemTag
import circlet.m2.message.PostponedMessageVm
import circlet.m2.message.SavedMessageLabelTag
import circlet.m2.message.TodoChannelItemTag
import circlet.platform.api.toMillis
import circlet.planning.IssueCreatedDetails
import circlet.platform.client.KCircletClient
import circlet.platform.client.refProperty
import circlet.platform.client.resolveOrThrow
import circlet.principals.displayName
import circlet.principals.getUserProfile
import circlet.stickers.api.StickerContentDetails
import kotlin.coroutines.CoroutineContext
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.makeNestedOrTerminated
import runtime.reactive.PropertyImpl
import runtime.reactive.Source
import runtime.reactive.immutable
import runtime.reactive.property.map

/**
 * Builds the rows of a chat's message list from its message view models: the common part every
 * message shares (attachments, reactions, thread info, tags, sender, listeners) and the custom
 * content of its kind, put together from the formatter pieces of this package.
 */
object ChatFormatter {

    /**
     * The whole list, built in the order of [messages]: the thread's initial message with a
     * separator, a loading row while earlier messages can be loaded (or the channel beginning when
     * there are none), then one row per message. A message opens a new day when its date differs
     * from the previous one, and shows its sender when the author or the day changes.
     */
    suspend fun formatMessages(
        lifetime: Lifetime,
        coroutineContext: CoroutineContext,
        context: Context,
        currentFloatingDate: Source<CharSequence?>,
        initialMessage: ChatContract.InitialMessage.Message?,
        messages: AM2Messages,
        messageUtils: MessageUtils,
        absencePermissionVmFactory: AbsencePermissionVmFactory,
        userSession: UserSession,
        client: KCircletClient,
        discussionCaches: AndroidCodeDiscussionCaches?,
        renderDetails: AndroidMessageListNavigationVm.ProviderRenderDetails?
    ): List<ChatContract.ChatMessageViewModel> {
        // Rows are collected in page order and reversed at the end for a channel, so whatever is
        // added first ends up last in a channel.
        val items = ArrayList<ChatContract.ChatMessageViewModel>()
        // The initial message of a thread always shows its sender and never opens a day, whatever
        // its author or date.
        if (initialMessage != null) {
            items.add(
                getMessageViewModel(
                    message = initialMessage.msg,
                    applicationContext = context,
                    forwardDiff = currentFloatingDate,
                    lifetime = lifetime,
                    uiContext = coroutineContext,
                    messageUtils = messageUtils,
                    rawPermissionProvider = absencePermissionVmFactory,
                    session = userSession,
                    client = client,
                    chatCache = discussionCaches,
                    currentUserVisibility = immutable(true)
                ).withSender(showSender = true, newDay = false)
            )
            // Separates the thread's initial message from its replies.
            items.add(ChatContract.ChatMessageViewModel.SimpleSeparator())
        }

        // Any state of previous other than NoMore adds a Loading row. In a channel, reversal moves
        // that row to the end of the list.
        if (messages.previous == ChatMessagesMoreState.NoMore) {
            // The channel beginning is only shown for the channel itself, not for a thread.
            if (initialMessage == null) items.add(ChatContract.ChatMessageViewModel.ChannelBeginning(renderDetails = renderDetails))
        } else {
            items.add(ChatContract.ChatMessageViewModel.Loading())
        }

        // The model of the message before the current one; it is null for the first message, which
        // therefore always shows its sender.
        var previous: ChannelItemModel? = null
        for (messageVm in messages.messages) {
            val model = messageVm.message.message
            // newDay compares the current message with the one before it, so the first message of
            // a page is compared against null.
            val newDay = M2MessageVMBase.isNewerThan(true, previous, model)
            // showAvatar can force the sender on. Otherwise the sender shows for the first
            // message, after a change of author, or on a new day. Example: on one day A, A, A, B
            // gives rows 1 and 4 with a sender and rows 2 and 3 without one, unless showAvatar is
            // set on them.
            val showSender = messageVm.showAvatar || previous == null || previous.author != model.author || newDay
            // The saved tags come from the message's own SavedMessageLabelTag entries, the same
            // source that getMessageViewModel uses.
            val data = buildMessageViewModel(
                messageVm,
                context,
                currentFloatingDate,
                lifetime,
                coroutineContext,
                messageUtils.navigation,
                messageUtils,
                absencePermissionVmFactory,
                messageUtils.actionsListener,
                userSession,
                client,
                discussionCaches,
                savedMessageTags(messageVm.message, lifetime)
            )
            // withSender replaces the showSender flag and the padding that buildMessageViewModel
            // took from showAvatar alone.
            items.add(data.withSender(showSender, newDay))
            // previous is updated after the row is added, so each comparison looks exactly one
            // message back in page order, before any reversal.
            previous = model
        }
        // A channel is laid out reversed, its newest message being the first row at the bottom; a
        // thread is laid out from its initial message down.
        return if (initialMessage == null) items.reversed() else items
    }

    /**
     * One message with the formatter's own sources: the saved tags come from the message's tags.
     */
    suspend fun getMessageViewModel(
        message: AM2MessageVm,
        applicationContext: Context,
        forwardDiff: Source<CharSequence?>,
        lifetime: Lifetime,
        uiContext: CoroutineContext,
        messageUtils: MessageUtils,
        rawPermissionProvider: AbsencePermissionVmFactory?,
        session: UserSession,
        client: KCircletClient,
        chatCache: AndroidCodeDiscussionCaches?,
        currentUserVisibility: Source<Boolean>
    ): ChatContract.ChatMessageViewModel.Data = buildMessageViewModel(
        message,
        applicationContext,
        forwardDiff,
        lifetime,
        uiContext,
        messageUtils.navigation,
        messageUtils,
        rawPermissionProvider,
        messageUtils.actionsListener,
        session,
        client,
        chatCache,
        savedMessageTags(message.message, lifetime)
    )

    /**
     * Builds the row of one message. Attachments and custom content follow the projected item
     * when the message has one; reactions, thread info and the discussion state follow their
     * sources for [lifetime].
     */
    fun buildMessageViewModel(
        messageVm: AM2MessageVm,
        context: Context,
        currentFloatingDate: Source<CharSequence?>,
        lifetime: Lifetime,
        coroutineContext: CoroutineContext,
        navigation: Navigation,
        messageUtils: MessageUtils,
        absencePermissionVmFactory: AbsencePermissionVmFactory?,
        actionsListener: FatChatMessageActionsListener,
        userSession: UserSession,
        client: KCircletClient,
        discussionCaches: AndroidCodeDiscussionCaches?,
        savedTags: Source<List<ChatContract.SavedMessageTag>>
    ): ChatContract.ChatMessageViewModel.Data {
        val vm = messageVm.message
        val model = vm.message
        // Computed once from the message time; withSender reuses it as the day-boundary label when
        // the row opens a new day.
        val floatingDate = getDateLabel(context, model.time)

        // Attachments: the message's own, followed by those of its projected item when it has one.
        val projected = model.projectedItem
        // Each list starts from the message's own attachments, so a message without a projected
        // item keeps these values for good.
        val videos = PropertyImpl<MutableList<VideoAttachment>>(model.getVideoAttachments().toMutableList())
        val files = PropertyImpl<MutableList<FileAttachment>>(model.getFileAttachments().toMutableList())
        // Images are built with the message's lifetimeSource rather than the lifetime parameter.
        val images = PropertyImpl<MutableList<ImageInMessage>>(model.toImageInMessages(vm.lifetimeSource, userSession).toMutableList())
        // Unfurls: the message's own link previews, then those of its projected item.
        val ownUnfurls = model.createUnfurlMessages(lifetime, coroutineContext, client, context, messageUtils, navigation, userSession)
        // ownUnfurls is kept separately because the unfurl provider below receives it along with
        // each projected item.
        val unfurls = PropertyImpl<MutableList<UnfurlInMessage>>(ownUnfurls.toMutableList())
        // Stays null when the message has no projected item.
        val projectedContent = PropertyImpl<ChatContract.MessageCustomContent?>(null)
        if (projected != null) {
            val videoProvider = VideoAttachesProvider(messageVm)
            val fileProvider = FileAttachesProvider(messageVm)
            val imageProvider = ImageAttachesProvider(lifetime, userSession, messageVm)
            val unfurlProvider = UnfurlAttachesProvider(lifetime, coroutineContext, userSession, context, messageUtils, navigation, ownUnfurls)
            // Each value of the projected item replaces all four lists with what the providers
            // return for that item and the message.
            projected.forEach({ item ->
                videos.value = videoProvider(vm, item).toMutableList()
                files.value = fileProvider(vm, item).toMutableList()
                images.value = imageProvider(vm, item).toMutableList()
                unfurls.value = unfurlProvider(vm, item).toMutableList()
            }, lifetime)
            // A second subscription to the same projected source fills projectedContent through
            // ProjectedMessageSourceListener.
            projected.forEach(
                ProjectedMessageSourceListener(
                    lifetime, coroutineContext, projectedContent, messageVm, context, navigation, messageUtils,
                    absencePermissionVmFactory, actionsListener, userSession, client, discussionCaches
                ),
                lifetime
            )
        }

        // Reactions, with the "add reaction" entry
        val reactions = PropertyImpl<List<ReactionViewModel>?>(null)
        // reactions stays null until the listener first sets it; vm.hasReactions is passed to the
        // listener along with the reaction source.
        messageVm.reactions.forEach(ReactionsFromMessageListener(lifetime, userSession, vm.hasReactions, reactions, context), lifetime)

        // Thread info: recomputed whenever the preview's counters, authors or unread state change.
        val threadInfo = PropertyImpl<List<AvatarListItem>?>(null)
        (vm as? MessageThreadViewModel)?.threadPreview?.let { preview ->
            val listener = ThreadInfoFromMessageListener(preview, threadInfo, lifetime, userSession)
            // One listener is subscribed to three sources, so threadInfo is rebuilt when any of
            // them changes. A message that is not a MessageThreadViewModel, or that has no
            // preview, keeps null.
            preview.messageCount.forEach(listener, lifetime)
            preview.authors.forEach(listener, lifetime)
            preview.previewProperty.forEach(listener, lifetime)
        }

        // Code discussion state, for messages of a review or discussion channel
        val discussion = discussionCaches?.let { caches ->
            caches.discussionState(model, lifetime)?.let { state ->
                val info = PropertyImpl<DiscussionInfo?>(null)
                // One updater listens to both the discussion state and the suggested-edit
                // permission, so a change in either recomputes the DiscussionInfo.
                val updater = DiscussionInfoUpdater(info, state, caches)
                state.forEach(updater, lifetime)
                caches.hasSuggestedEditPermission.forEach(updater, lifetime)
                AndroidUiSource<DiscussionInfo>(info)
            }
        }

        // The issue created from this message
        val issueTags = PropertyImpl<List<ChatContract.IssueTag>>(emptyList())
        (model.details as? IssueCreatedDetails)?.issue?.let { issue ->
            IssueLoadHandler(issueTags, context).invoke(lifetime, issue.resolveOrThrow())
        }

        val todo = vm.tags.filterIsInstance<TodoChannelItemTag>().firstOrNull()?.let {
            if (it.todo.value.todoStatus == TodoStatus.Open) ChatContract.TodoTagState.OPEN else ChatContract.TodoTagState.DONE
        } ?: ChatContract.TodoTagState.NONE

        // A message counts as pinned when either its isPinned flag is set or its tags contain
        // PinnedChannelItemTag.
        val tags = ChatContract.Tags(
            pinned = vm.isPinned || vm.tags.contains(PinnedChannelItemTag),
            todo = todo,
            issues = AndroidUiSource<List<ChatContract.IssueTag>>(issueTags),
            discussionStatus = discussion ?: AndroidUiSource<DiscussionInfo>(PropertyImpl<DiscussionInfo?>(null)),
            draft = vm is PostponedMessageVm,
            savedMessageTags = AndroidUiSource<List<ChatContract.SavedMessageTag>>(savedTags)
        )

        // The timestamp is empty when showTime is off or there is no formatter. A postponed
        // message with a postpone time shows that time instead of the message time; the icon falls
        // back to Default when the author has no profile.
        val senderInfo = ChatContract.SenderInfoViewModel(
            showSender = messageVm.showAvatar,
            messageDeleted = model.archived,
            name = model.author.displayName(3),
            timestampText = if (messageVm.showTime) messageVm.dateFormatter?.print((vm as? PostponedMessageVm)?.item?.postpone?.toMillis() ?: model.time) ?: "" else "",
            icon = model.author.getUserProfile()?.let { MessageSenderIcon.Profile(it) } ?: MessageSenderIcon.Default,
            uncollapsibleTags = emptyList()
        )

        // One handler serves both the discussion tag click and the discussion button, so both
        // routes lead to CodeDiscussionButtonListener.
        val discussionStateClick = DiscussionStateChangedHandler(
            actionsListener, messageVm, CodeDiscussionButtonListener(userSession, discussionCaches, model, context)
        )

        // Each slot takes the handler whose listener member carries that behaviour in
        // ActionsListenerUtils (its bodies stand under other member names than the slots').
        val clickListeners = ChatContract.MessageClickListeners(
            onMessageClickListener = DeleteHandler(actionsListener, messageVm),
            onMessageLongClickListener = TagsEditedHandler(actionsListener, messageVm, tags),
            onUnfurlClickListener = TextClickedHandler(actionsListener, messageVm),
            onFileAttachmentClickListener = { item, callback ->
                FileClickedHandler(actionsListener, messageVm).invoke(item, callback ?: { _, _ -> })
            },
            onVideoAttachmentClickListener = { item, callback ->
                VideoClickedHandler(actionsListener, messageVm).invoke(item, callback ?: { _, _ -> })
            },
            onImageAttachmentClickListener = ImageClickedHandler(actionsListener, messageVm),
            onNewReactionClick = ReplyHandler(actionsListener, messageVm),
            onReactionClick = ReactionRemovedHandler(actionsListener, messageVm),
            onReactionLongClick = ReactionAddedHandler(actionsListener, messageVm),
            onProfileClick = UrlOpenedHandler(actionsListener),
            onCodeBlockClick = { discussionId, discussionChannelId, codeBlockId, anchor, codeBlock ->
                if (codeBlock != null) {
                    // Reached only with a non-null code block; a click that carries none is
                    // dropped.
                    CodeBlockActionHandler(actionsListener, messageVm).invoke(discussionId, discussionChannelId, codeBlockId, anchor, codeBlock)
                }
            },
            onPostDraftButtonClick = ThreadOpenedHandler(actionsListener, messageVm),
            onTodoClick = EditHandler(actionsListener, messageVm),
            onIssueClick = IssueTagsChangedHandler(actionsListener, messageVm),
            addSavedMessageTag = { ids -> actionsListener.onSavedTagsChanged(vm, ids) },
            draftClickListener = DiscussionToggledHandler(actionsListener, messageVm),
            onPollResultsClick = PollClosedHandler(actionsListener, messageVm),
            onPollAddOptionClick = PollVotedHandler(actionsListener, messageVm),
            onPollUpdateClick = PollResultsHandler(actionsListener, messageVm),
            discussionTagClickListener = discussionStateClick,
            // The buttons give the current state; the menu for it offers the changes, and each
            // runs through CodeDiscussionButtonListener.
            onCodeDiscussionButtonClick = { state, _ -> discussionStateClick(state) }
        )

        // failedToSend is checked before isPending, so a message with both flags shows as FAILED.
        // FAILED carries the workspace lifetime rather than the row's lifetime.
        val messageStatus = when {
            model.failedToSend -> ChatContract.MessageStatus.FAILED(userSession.workspace.lifetime, vm)
            model.isPending -> ChatContract.MessageStatus.SENDING
            else -> ChatContract.MessageStatus.DEFAULT
        }

        // dayBoundaryLabel starts null and drawPadding follows showAvatar; withSender replaces
        // both for rows built by formatMessages.
        val commonContent = ChatContract.MessageCommonContent(
            videoAttachments = AndroidUiProperty(lifetime, videos),
            fileAttachments = AndroidUiProperty(lifetime, files),
            imageAttachments = AndroidUiProperty(lifetime, images),
            unfurlAttachments = AndroidUiProperty(lifetime, unfurls),
            threadInfo = AndroidUiSource<List<AvatarListItem>>(threadInfo),
            reactions = AndroidUiSource<List<ReactionViewModel>>(reactions),
            senderInfo = senderInfo,
            dayBoundaryLabel = null,
            currentFloatingDate = AndroidUiSource<CharSequence>(currentFloatingDate),
            tags = tags,
            discussionState = discussion,
            firstMessageAfterLimit = false,
            drawEditedLabel = model.edited != null,
            drawPadding = messageVm.showAvatar,
            drawHighlight = false,
            drawNewMessageLabel = false,
            imageLoader = userSession.imageLoader,
            clickListeners = clickListeners,
            messageDeleted = model.archived,
            messageStatus = messageStatus
        )

        // newDay is false here, and withSender sets it. customContent is built once, while the
        // projected body follows projectedContent.
        return ChatContract.ChatMessageViewModel.Data(
            id = model.id,
            temporaryId = model.temporaryId,
            newDay = false,
            floatingDate = floatingDate,
            commonContent = commonContent,
            customContent = customContent(messageVm, model, lifetime, coroutineContext, context, navigation, messageUtils, userSession, client, discussionCaches),
            projectedMessageContent = AndroidUiSource<ChatContract.MessageCustomContent>(projectedContent),
            currentFloatingDate = AndroidUiSource<CharSequence>(currentFloatingDate),
            tags = vm.tags.filterIsInstance<SavedMessageLabelTag>().mapNotNull { it.label?.value },
            lifetime = lifetime,
            coroutineContext = coroutineContext
        )
    }

    /**
     * The custom content of a projected item of [messageVm], built as the message's own.
     */
    fun buildCustomContent(
        messageVm: AM2MessageVm,
        lifetime: Lifetime,
        coroutineContext: CoroutineContext,
        model: ChannelItemModel,
        context: Context,
        navigation: Navigation,
        messageUtils: MessageUtils,
        absencePermissionVmFactory: AbsencePermissionVmFactory?,
        actionsListener: FatChatMessageActionsListener,
        userSession: UserSession,
        client: KCircletClient,
        discussionCaches: AndroidCodeDiscussionCaches?
    ): ChatContract.MessageCustomContent? =
        customContent(messageVm, model, lifetime, coroutineContext, context, navigation, messageUtils, userSession, client, discussionCaches)

    /**
     * Text messages are rendered as markdown, polls follow their record, message-constructor
     * messages get a button view model per button, a sticker shows its image; any other event shows
     * its text with a marker.
     */
    private fun customContent(
        messageVm: AM2MessageVm,
        model: ChannelItemModel,
        lifetime: Lifetime,
        coroutineContext: CoroutineContext,
        context: Context,
        navigation: Navigation,
        messageUtils: MessageUtils,
        userSession: UserSession,
        client: KCircletClient,
        discussionCaches: AndroidCodeDiscussionCaches?
    ): ChatContract.MessageCustomContent = when (val details = model.details) {
        // A message with no details is treated as plain text and rendered as markdown.
        null, is M2TextItemContent -> toMessageCustomContent(model, true, messageUtils.syntaxHighlighter, messageUtils.chatTextRender, context)
        is M2PollContent -> {
            // Starts null, and update is applied to the record's current value before it
            // subscribes to later changes.
            val pollMessage = PropertyImpl<PollMessageValue?>(null)
            val update = getPollMessage(details, messageVm, pollMessage, context, lifetime, coroutineContext)
            val record = details.poll.refProperty()
            update(record.value)
            record.forEach(update, lifetime)
            // The poll content exposes pollMessage mapped to a non-null value for the row's
            // lifetime.
            ChatContract.MessageCustomContent.PollMessage(AndroidUiProperty(lifetime, pollMessage.map(lifetime) { value -> value!! }))
        }
        is MCMessage -> ChatContract.MessageCustomContent.MessageConstructor.create(
            details,
            MarkdownParser(lifetime = lifetime, context = context, navigation = navigation, imageLoader = userSession.imageLoader),
            userSession,
            details.collectMessageButtons().associateWith { MCButtonVM(makeNestedOrTerminated(lifetime), it, null, false, client) },
            model.id
        )
        is StickerContentDetails -> ChatContract.MessageCustomContent.StickerMessage(details.sticker.resolveOrThrow(), userSession.imageLoader)
        is CodeDiscussionAddedFeedEvent ->
            formatCodeDiscussionAdded(discussionCaches, details, null, lifetime, userSession.imageLoader, context, true)
                ?: toTextWithMarker(model)
        else -> toTextWithMarker(model)
    }

    /**
     * The saved-message labels on the message, each following its label record.
     */
    private fun savedMessageTags(message: M2MessageVMBase, lifetime: Lifetime): Source<List<ChatContract.SavedMessageTag>> =
        immutable(message.tags.filterIsInstance<SavedMessageLabelTag>().mapNotNull { tag ->
            tag.label?.let { label ->
                ChatContract.SavedMessageTag(
                    id = label.value.id,
                    property = label.map(lifetime) { record ->
                        ChatContract.SavedMessageTag.Data(
                            id = record.id,
                            name = record.name,
                            intColor = Color.parseColor("#${record.color}"),
                            stringColor = record.color
                        )
                    }.toAndroidUiSource(),
                    lifetime = lifetime
                )
            }
        })

    /**
     * Returns a copy in which the day-boundary label is the row's floatingDate only on a new day
     * and the padding follows showSender. Example: an A message that opens a day gets its date
     * label, showSender true and padding.
     */
    private fun ChatContract.ChatMessageViewModel.Data.withSender(showSender: Boolean, newDay: Boolean): ChatContract.ChatMessageViewModel.Data =
        copy(
            newDay = newDay,
            commonContent = commonContent.copy(
                senderInfo = commonContent.senderInfo.copy(showSender = showSender),
                dayBoundaryLabel = if (newDay) floatingDate else null,
                drawPadding = showSender
            )
        )
}
