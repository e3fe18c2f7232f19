package circlet.android.ui.chat

import android.os.CountDownTimer
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.Metrics
import circlet.android.domain.chats.AM2Messages
import circlet.android.domain.chats.AbsencePermissionVmFactory
import circlet.android.domain.chats.AndroidInChatNavigationProvider
import circlet.android.domain.chats.ChatHandle
import circlet.android.domain.chats.ChatHandleFetch
import circlet.android.domain.chats.chatHandleLog
import circlet.android.domain.workspace.RequiredWorkspace
import circlet.android.domain.workspace.UserSession
import circlet.android.domain.workspace.WorkspaceInfo
import circlet.android.domain.workspace.Workspaces
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.arch.OfflineMode
import circlet.android.runtime.mainContext
import circlet.android.runtime.runOnMainThread
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.ui.chat.formatters.ChatFormatter
import circlet.android.ui.chat.utils.ChatHeaderVm
import circlet.android.ui.chat.utils.ChatInputVm
import circlet.android.ui.chat.utils.ChatViewHandlers
import circlet.android.ui.chat.utils.InputVmBase
import circlet.android.ui.chat.utils.MessageActions
import circlet.android.ui.chat.utils.MessageUtils
import circlet.android.ui.common.navigation.Navigation
import circlet.android.ui.contactList.isDirectChat
import circlet.android.ui.devtools.longTimingEvents
import circlet.android.ui.scheduledMessages.formatScheduledDate
import circlet.android.ui.scheduledMessages.maxDelayMillis
import circlet.android.ui.scheduledMessages.minDelayMillis
import circlet.chats.ChannelsNavigator
import circlet.client.api.ChatArena
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ReviewIdentifier
import circlet.client.api.identifier
import circlet.client.api.impl.projects
import circlet.code.api.impl.asCodeReviewService
import circlet.m2.M2MessageVm
import circlet.m2.channel.ChatScrollableMode
import circlet.m2.extensions.ChannelTypeEP
import circlet.platform.api.arenaOf
import circlet.platform.api.toEpochMillis
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolve
import circlet.platform.metrics.product.events.MobileScreenEvent
import kotlinx.coroutines.delay
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.launch
import libraries.klogging.KLogging
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl
import runtime.reactive.awaitFirst
import runtime.reactive.awaitNotNull
import runtime.reactive.combineLatest
import runtime.reactive.debounce
import runtime.reactive.fire
import runtime.reactive.forEach
import runtime.reactive.map
import runtime.reactive.throttle
import kotlin.coroutines.CoroutineContext
import runtime.uiDispatcher

class ChatPresenter(
    chatView: ChatContract.View,
    createNavigation: (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation,
    private val activity: FragmentActivity,
    private val fragment: Fragment,
    private val chatId: String?,
    private val threadSourceChatId: String?,
    private val reviewNumber: String?,
    private val projectKey: String?,
    private val messageId: String?,
    private var pendingChatId: String?,
    private val requiredWorkspace: RequiredWorkspace?
) : BasePresenter<ChatContract.Action, ChatContract.ViewModel>(
    chatView,
    createNavigation,
    OfflineMode(listOf(ChatContract.ViewModel.MessageList::class))
) {

    internal var resolvedChatId: String? = null
    internal var chatHandle: ChatHandle? = null
    internal var inputVm: ChatInputVm? = null
    internal var navigationProvider: AndroidInChatNavigationProvider? = null
    internal var countDownTimer: CountDownTimer? = null

    private val messageDate = PropertyImpl<String>("")
    private val workspaces = PropertyImpl<Workspaces?>(null)
    private val workspaceInfos = PropertyImpl<List<WorkspaceInfo>?>(null)

    internal suspend fun showMessages(
        lifetime: Lifetime,
        initialMessage: ChatContract.InitialMessage.Message?,
        render: AM2Messages,
        messageUtils: MessageUtils,
        absencePermissionVmFactory: AbsencePermissionVmFactory,
        session: UserSession,
        connection: KCircletClient
    ) {
        val messageVms = ChatFormatter.formatMessages(
            lifetime,
            mainContext,
            activity,
            messageDate,
            initialMessage,
            render,
            messageUtils,
            absencePermissionVmFactory,
            session,
            connection,
            chatHandle!!.discussionCaches.value,
            chatHandle!!.inChatNavigation.value?.activeProviderRender?.value
        )
        // Ends the open-channel timing under the same thread-source-or-resolved id key used when
        // opening. "Unknown" is used only when both are null.
        longTimingEvents?.stopTiming("android:OpenChannel-" + (threadSourceChatId ?: resolvedChatId ?: "Unknown"))
        registerViewModel(ChatContract.ViewModel.ConnectivityViewProgress(false))
        registerViewModel(ChatContract.ViewModel.MessageList(messageVms))
    }

    override suspend fun onSubscribe(
        lifetime: LifetimeSource,
        session: UserSession,
        workspaceAccess: PropertyImpl<ActiveWorkspaceAccess?>,
        navigation: Navigation
    ) {
        Log.d(
            "Open chat",
            "chatId: $chatId, threadSourceChatId: $threadSourceChatId, reviewNumber = $reviewNumber, projectKey = $projectKey"
        )
        registerViewModel(ChatContract.ViewModel.ConnectivityViewProgress(true))
        // When a specific workspace is required but the user isn't logged into it, the chat is
        // also dropped from recent chats, so it isn't offered again.
        if (requiredWorkspace != null) {
            val success = changeWorkspaceIfNeeded(requiredWorkspace, workspaceInfos, workspaces)
            if (!success) {
                registerViewModel(ChatContract.ViewModel.Error.NotFound)
                (threadSourceChatId ?: chatId)?.let { session.recentChats.remove(it) }
                return
            }
        }

        // The chat id is taken directly when given. Otherwise it is built as "review/<id>" from a
        // numeric review number plus a project key. If neither applies, or the review isn't found,
        // it stays null and the screen shows NotFound.
        resolvedChatId = if (chatId != null) {
            chatId
        } else if (reviewNumber?.toIntOrNull() != null && projectKey != null) {
            val conn = session.workspace.client
            val prProjectComplete = conn.api.projects().getProjectComplete(ProjectIdentifier.Key(projectKey))
            val idOfProject = prProjectComplete.identifier
            val prid = ReviewIdentifier.Number(Integer.parseInt(reviewNumber))
            conn.apiService.asCodeReviewService().getReviewByNumber(idOfProject, prid)?.let { "review/" + it.resolve().id }
        } else {
            null
        }

        val resolved = resolvedChatId
        if (resolved == null) {
            registerViewModel(ChatContract.ViewModel.ConnectivityViewProgress(false))
            registerViewModel(ChatContract.ViewModel.Error.NotFound)
        } else {
            when (val header = session.workspace.chat.selectedContactVm.findContactByKey(resolved, null)) {
                null -> {
                    registerViewModel(ChatContract.ViewModel.ConnectivityViewProgress(false))
                    registerViewModel(ChatContract.ViewModel.Error.NotFound)
                }
                else -> {
                    val headerVm = ChatHeaderVm(lifetime, mainContext, header, session, navigation, session.imageLoader, activity)
                    // Header and status updates are debounced by 100 ms to collapse bursts into
                    // one redraw.
                    debounce(100, mainContext, headerVm.header).subscribe({
                        registerViewModel(it)
                    }, lifetime)

                    debounce(100, mainContext, headerVm.status).subscribe({
                        registerViewModel(it)
                    }, lifetime)

                    // The fetch state is in progress or failed while opening. Only fetched handles
                    // connect the chat, and each one runs connectChat again on the UI dispatcher.
                    session.chatsAccess.openChat(resolved, lifetime, messageId).fetchState.subscribe({ fetch ->
                        val handle = (fetch as? ChatHandleFetch.Fetched)?.handle
                        if (handle != null) {
                            launch(lifetime, uiDispatcher) {
                                connectChat(lifetime, mainContext, session, navigation, session.imageLoader, handle)

                                registerViewModel(ChatContract.ViewModel.ConnectivityViewProgress(false))
                            }
                        }
                    }, lifetime)
                }
            }
        }
    }

    /**
     * The workspace info list is forwarded into workspaceInfos, which changeWorkspaceIfNeeded
     * suspends on until it is non-null.
     */
    override suspend fun onWorkspaceAccess(lifetime: Lifetime, access: ActiveWorkspaceAccess) {
        workspaces.value = access.workspaces
        access.workspaces.workspaceInfos.subscribe({
            workspaceInfos.value = it
        }, lifetime)
        return Unit
    }

    internal suspend fun connectChat(
        lifetime: Lifetime,
        context: CoroutineContext,
        session: UserSession,
        navigation: Navigation,
        imageLoader: ImageLoader,
        chatModel: ChatHandle
    ) {
        chatHandle = chatModel
        val workspace = session.workspace
        val conn = workspace.client
        val channel = chatModel.contact.id
        if (!chatModel.contact.isDirectChat()) {
            Metrics.reportOpenScreen(session, MobileScreenEvent.Channel)
        }
        val handlers = ChatViewHandlers(activity) { viewModel: ChatContract.ViewModel ->
            launch(lifetime, uiDispatcher) {
                registerViewModel(viewModel)
            }
        }
        val draft = chatHandle!!.draft
        val uiContext = mainContext
        // The chat arena is keyed by the channel id with an empty key, and is shared by the
        // message actions.
        val arena = conn.arenas.arena(arenaOf(ChatArena, channel), key = "")
        val messageUtils = MessageUtils(
            true,
            handlers,
            draft,
            this.activity,
            this.fragment,
            navigation,
            session,
            uiContext,
            lifetime,
            { viewModel: ChatContract.ViewModel -> registerViewModel(viewModel) },
            MessageActions(channel, arena, session.workspace.todoList, session, session.workspace, lifetime, context)
        )
        val vm = ChatInputVm(lifetime, context, workspace, activity, fragment,
            navigation, InputVmBase.InitParams(
                chatModel.contact.key,
                chatModel.draft,
                messageUtils.textRender,
                imageLoader,
                chatModel.attachmentUploads,
                chatModel
            )
        ) { viewModel: ChatContract.ViewModel ->
            registerViewModel(viewModel)
        }.apply {
            draftUpdates.subscribe({
                chatModel.draft.value = it
            }, lifetime)
            messageSent.subscribe({
                registerViewModel(it)
            }, lifetime)
            editEvents.subscribe({
                registerViewModel(it)
            }, lifetime)
            attachmentEvents.subscribe({
                registerViewModel(it)
            }, lifetime)

            // The sending flag drives the progress indicator, throttled to 100 ms so short sends
            // don't flicker it.
            throttle(100L, mainContext, isSending).subscribe({
                registerViewModel(ChatContract.ViewModel.ConnectivityViewProgress(it))
            }, lifetime)

            inputEvents.forEach(lifetime) {
                registerViewModel(it)
            }
        }

        // pendingChatId names a postponed message to open in edit mode. The first
        // postponed-messages value is awaited before searching, because it may not be loaded yet.
        // The id is cleared afterwards whether or not it was found, so this runs once.
        if (pendingChatId != null) {
            chatModel.channel.lazyTwo.value?.messages?.awaitFirst(lifetime)
            val messageForEdit = chatModel.channel.lazyTwo.value?.messages?.value
                ?.firstOrNull { item -> item.record.id == pendingChatId }
            if (messageForEdit != null) {
                vm.setMode(ChatContract.InputMode.Editing(lifetime, activity, messageForEdit, workspace))
            }
            pendingChatId = null
        }

        // inputVm is set only after the pending edit is applied, so actions that arrive earlier
        // see null and are ignored by the ?. calls.
        this.inputVm = vm

        (threadSourceChatId ?: resolvedChatId)?.let {
            chatModel.markChatVisible(threadSourceChatId ?: it)
        }

        chatModel.inChatNavigation.subscribe({
            registerViewModel(ChatContract.ViewModel.MessageJumperNavigation(lifetime, it, imageLoader))
        }, lifetime)

        val channelVm = chatModel.channel
        channelVm.typingVm.subscribe({ typingVm ->
            registerViewModel(ChatContract.ViewModel.Typing(lifetime, typingVm))
        }, lifetime)

        chatModel.scheduledMessages.subscribe({
            registerViewModel(ChatContract.ViewModel.OpenScheduledMessages(it.needShow, it.count))
        }, lifetime)

        channelVm.todoListShown.map { willShow ->
            if (willShow) ChatContract.ViewModel.TodoList.Show else ChatContract.ViewModel.TodoList.Hide
        }.subscribe({
            registerViewModel(it)
        }, lifetime)

        val initialMessage = chatModel.initialMessage
        // Renders are throttled to at most one every 400 ms, however often the initial message or
        // the message set changes. The latest messages are read at render time, not taken from the
        // event.
        throttle(400L, mainContext, initialMessage.combineLatest(chatModel.messagesChanged)).subscribe({
            val messages = chatModel.messages.value
            // Nothing is rendered until the handle has a first message page.
            if (messages != null) {
                launch(lifetime, uiDispatcher) {
                    showMessages(
                        lifetime,
                        initialMessage.value as? ChatContract.InitialMessage.Message,
                        messages,
                        messageUtils,
                        chatModel.absencePermissionVmFactory,
                        session,
                        conn
                    )
                }
            }
        }, lifetime)

        val notificationsEnabled = chatModel.workThreadNotificationsEnabled.value
        val shortName = channelVm.contactInfo.value?.let {
            ChannelTypeEP.value.resolve(it)
        }?.shortName
        // Each new initial message turns the progress indicator back on. showMessages turns it off
        // once the formatted list is posted.
        initialMessage.subscribe({
            registerViewModel(ChatContract.ViewModel.ConnectivityViewProgress(true))
        }, lifetime)
        val shareLink = channelVm.shareLink.value
        registerViewModel(
            ChatContract.ViewModel.ScreenIsReady(
                shortName,
                shareLink,
                notificationsEnabled
            )
        )
    }

    override suspend fun handleAction(lifetime: Lifetime, session: UserSession, navigation: Navigation, action: ChatContract.Action) {
        when (action) {
            ChatContract.Action.NotifyAboutTyping -> {
                chatHandle?.channel?.typingVm?.value?.typingSignal?.fire()
            }
            is ChatContract.Action.UpdateCurrentInputText -> {
                inputVm?.updateText(action.text, action.cursor)
            }
            is ChatContract.Action.SetLastVisibleItem -> {
                chatHandle?.let { handle ->
                    val lastVisibleId = action.messageId
                    val messages = handle.messages.value?.messages
                    if (messages != null) {
                        // The last visible item only advances the read tracker when it is an
                        // M2MessageVm. Otherwise a warning is logged and the tracker is left
                        // unchanged.
                        val message = messages.firstOrNull { it.message.record.id == lastVisibleId }?.message
                        if (message is M2MessageVm) {
                            handle.channel.readTracker.lastVisibleMessage.value = message
                            return
                        }
                        if (chatHandleLog.isWarnEnabled) {
                            chatHandleLog.warn(IllegalStateException("Unable to set read last visible message: last visible message no found"))
                        }
                    } else {
                        if (chatHandleLog.isDebugEnabled) {
                            chatHandleLog.debug(IllegalStateException("Unable to set read last visible message: currentMessages.value == null"))
                        }
                    }
                }
            }
            is ChatContract.Action.OnScroll -> {
                // The floating date is only updated for Up and Bottom scrolls. The scroll button
                // and read state below are updated for every OnScroll.
                if (action is ChatContract.Action.OnScroll.Up || action is ChatContract.Action.OnScroll.Bottom) {
                    action.items?.let { items ->
                        countDownTimer?.cancel()
                        val previousIndex = action.position.previousIndex
                        val currentIndex = action.position.currentIndex
                        val lastVisibleIndex = action.position.lastVisibleIndex
                        run checkDates@{
                            // A date header right next to the visible edge hides the floating date
                            if (currentIndex - action.offset in 1..100) {
                                // The item just below the last visible row is checked. If it opens
                                // a new date, its own header is about to show, so the floating
                                // date would repeat it.
                                val next = items.getOrNull(lastVisibleIndex + 1) as? ChatContract.ChatMessageViewModel.Data
                                if (next != null && next.hasDateHeader) {
                                    registerViewModel(ChatContract.ViewModel.MessageDate.HideInstantly)
                                    messageDate.value = ""
                                    return@checkDates
                                }
                            }

                            // Same check for the row that was current before this scroll step.
                            // Here the last visible item itself carries a date header.
                            if (previousIndex - action.offset in 1..100) {
                                val current = items.getOrNull(lastVisibleIndex) as? ChatContract.ChatMessageViewModel.Data
                                if (current != null && current.hasDateHeader) {
                                    registerViewModel(ChatContract.ViewModel.MessageDate.HideInstantly)
                                    messageDate.value = ""
                                    return@checkDates
                                }
                            }

                            // Walks up from the last visible row to the nearest real message,
                            // skipping non-Data rows, and shows that message's date. When no row
                            // is Data, nothing is shown.
                            for (index in action.position.lastVisibleIndex downTo 0) {
                                val model = items[index]
                                if (model is ChatContract.ChatMessageViewModel.Data) {
                                    val messageDateValue = model.date
                                    registerViewModel(ChatContract.ViewModel.MessageDate.ShowInstantly(messageDateValue))
                                    // messageDate is compared first so its subscribers are only
                                    // notified when the date actually changes between scroll
                                    // steps.
                                    if (messageDate.value != messageDateValue) {
                                        messageDate.value = messageDateValue
                                    }
                                    // Each scroll step schedules a hide. The date stays visible
                                    // during scrolling because every step sends ShowInstantly
                                    // again.
                                    showMessageDate(lifetime)
                                    break
                                }
                            }
                        }
                    }
                }

                registerViewModel(
                    if (!action.position.isAtBottom) {
                        val hasUnread = chatHandle?.channel?.hasUnread?.value == true
                        if (hasUnread || action is ChatContract.Action.OnScroll.Bottom) {
                            ChatContract.ViewModel.ScrollButton.Show
                        } else {
                            ChatContract.ViewModel.ScrollButton.Hide
                        }
                    } else {
                        ChatContract.ViewModel.ScrollButton.Hide
                    }
                )

                // Reaching the bottom marks everything read. Any other position switches the
                // channel to KeepPosition so incoming messages don't move the list.
                if (action.position.isAtBottom) {
                    chatHandle?.markAllRead()
                } else {
                    chatHandle?.let {
                        it.channel.scrollMode.set(ChatScrollableMode.KeepPosition(), "Manual scroll upwards/downwards")
                    }
                }
            }
            ChatContract.Action.OnScrollButtonPressed -> {
                chatHandle?.scrollToBottom()
            }
            is ChatContract.Action.OnChatVisible -> {
                (threadSourceChatId ?: resolvedChatId)?.let {
                    chatHandle?.markChatVisible(threadSourceChatId ?: it)
                }
            }
            is ChatContract.Action.OnChatHidden -> {
                // Hiding the chat clears the highlight and marks the read tracker as neither
                // visible nor focused, so messages aren't counted as read while hidden.
                chatHandle?.let { chatHandle ->
                    chatHandle.channel.messageListVm.value.highlight(null)
                }
                (threadSourceChatId ?: resolvedChatId)?.let { chatId ->
                    chatHandle?.let { handle ->
                        val chatModel = handle.channel
                        chatModel.visibility.isVisible.value = false
                        chatModel.visibility.isFocused.value = false
                        handle.onChatHidden(chatId)
                    }
                }
            }
            ChatContract.Action.LoadPrevious -> {
                chatHandle?.loadMorePrevious()
            }
            ChatContract.Action.LoadNext -> {
                chatHandle?.loadMoreNext()
            }
            ChatContract.Action.FavoriteChat -> {
                chatHandle?.favoriteChat()
            }
            ChatContract.Action.ClearScreenMode -> {
                inputVm?.clearMode()
            }
            is ChatContract.Action.SendMessage -> {
                inputVm?.send(null)
            }
            is ChatContract.Action.ScheduleMessage -> {
                // The scheduled time must fall between now plus minDelayMillis and now
                // plus maxDelayMillis, both measured from the current clock. Times outside
                // that window show a snackbar and nothing is sent.
                val currentTimestamp = System.currentTimeMillis()
                val actionTimestamp = action.scheduledTime.toEpochMillis()
                val minimum = currentTimestamp + minDelayMillis
                val maximum = currentTimestamp + maxDelayMillis
                if (actionTimestamp < minimum) {
                    registerViewModel(ChatContract.ViewModel.Snackbar(activity.getString(2131952824), null, {}))
                } else if (actionTimestamp > maximum) {
                    registerViewModel(ChatContract.ViewModel.Snackbar(activity.getString(2131952825), null, {}))
                } else {
                    inputVm?.send(action.scheduledTime)
                    // The id is captured before the snackbar is built, so its action opens the
                    // scheduled list for this chat.
                    val screenId = resolvedChatId
                    registerViewModel(
                        ChatContract.ViewModel.Snackbar(
                            action.scheduledTime.formatScheduledDate(activity, false),
                            activity.getString(2131952837)
                        ) { navigation.openScheduledMessages(screenId) }
                    )
                }
            }
            is ChatContract.Action.DeleteEditedMessage -> {
                // The edited message is deleted using the current mode, and the mode is cleared
                // only after that, since clearing first would lose what is being edited.
                inputVm?.let {
                    it.deleteEdited(it.mode.value)
                    it.clearMode()
                }
            }
            is ChatContract.Action.SendAttachmentsMetric -> {
                Metrics.reportAddAttachmentBegin(session)
            }
            is ChatContract.Action.AddNewAttachments -> {
                inputVm?.let { vm ->
                    val attachmentType = action.attachmentType
                    val data = action.data
                    vm.attachmentsVm?.let { it.uploader.addFromIntent(data, attachmentType) }
                }
            }
            is ChatContract.Action.AddNewAttachmentFromUri -> {
                inputVm?.addAttachment(action.uri, action.attachmentType)
            }
            is ChatContract.Action.RemoveAttachment -> {
                inputVm?.removeAttachment(action.attachment)
            }
            is ChatContract.Action.NavigationJumpUp -> {
                chatHandle?.inChatNavigation?.value?.let { vm ->
                    vm.jumper.jumpUp(ChannelsNavigator.default)
                }
            }
            is ChatContract.Action.NavigationJumpDown -> {
                chatHandle?.inChatNavigation?.value?.let { vm ->
                    vm.jumper.jumpDown(ChannelsNavigator.default)
                }
            }
            is ChatContract.Action.SetNavigationProvider -> {
                chatHandle?.inChatNavigation?.value?.let { vm ->
                    vm.jumper.provider.value = action.provider.source
                }
            }
        }
    }

    override fun unsubscribe(onFinished: () -> Unit) {
        // The base unsubscribe is posted to the UI thread so teardown runs on the same thread as
        // the updateView calls.
        runOnMainThread { super.unsubscribe(onFinished) }
    }

    companion object : KLogging() {
        // Switches to the required workspace when the user is logged into it; false otherwise
        suspend fun changeWorkspaceIfNeeded(
            required: RequiredWorkspace,
            workspaceInfos: PropertyImpl<List<WorkspaceInfo>?>,
            workspaces: PropertyImpl<Workspaces?>
        ): Boolean {
            // Both calls suspend until onWorkspaceAccess has supplied the values. A workspace
            // matches only on both server URL and user id.
            val infos = workspaceInfos.awaitNotNull()
            val availableWorkspaces = workspaces.awaitNotNull()
            val workspace = infos.firstOrNull {
                it.loggedInfo?.serverUrl == required.serverUrl && it.loggedInfo?.userId == required.userId
            }
            if (workspace?.loggedInfo != null) {
                availableWorkspaces.select(workspace, false)
                return true
            }
            return false
        }
    }

    /**
     * Hides the floating date 400 ms after the last scroll step and resets messageDate, so the
     * next scroll shows it again.
     */
    private fun showMessageDate(lifetime: Lifetime) {
        launch(lifetime, uiDispatcher) {
            delay(400)
            registerViewModel(ChatContract.ViewModel.MessageDate.Hide)
            messageDate.value = ""
        }
    }

}
