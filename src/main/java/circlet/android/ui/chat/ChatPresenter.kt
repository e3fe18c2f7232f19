/*
 * Drives the chat screen. On subscribe it may first switch to a required workspace, then works out
 * the chat id, either given directly or looked up from a project key and review number, and finds
 * the contact header. It then opens the chat and, for each fetched handle, runs connectChat, which
 * builds the input view model and message helpers and attaches the callbacks that push view models
 * to the view through registerViewModel. resolvedChatId, chatHandle and inputVm are filled in
 * during that sequence and read later by handleAction. Its null-safe calls make actions that
 * arrive before the chat is connected do nothing. onWorkspaceAccess fills workspaces and
 * workspaceInfos, and changeWorkspaceIfNeeded suspends until it has done so.
 */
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
import circlet.android.runtime.ChatPersistence
import circlet.android.runtime.arch.OfflineMode
import circlet.android.runtime.mainContext
import circlet.android.runtime.runOnMainThread
import circlet.android.runtime.utils.copyToClipboard
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.runtime.utils.shareText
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
import circlet.client.api.ChannelAction
import circlet.client.api.ChatArena
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ReviewIdentifier
import circlet.client.api.identifier
import circlet.client.api.impl.projects
import circlet.code.api.impl.asCodeReviewService
import circlet.m2.M2MessageVm
import circlet.m2.channel.ChatScrollableMode
import circlet.m2.extensions.ChannelTypeEP
import circlet.platform.api.makeRecordId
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
import runtime.reactive.forEachLifetime
import runtime.reactive.map
import runtime.reactive.throttle
import kotlin.coroutines.CoroutineContext
import runtime.uiDispatcher

/**
 * Presenter for one chat screen, bound to the view, activity and fragment it is given.
 * pendingChatId is the item id of a message to open in edit mode on the first connect, and it is
 * cleared after that first connect. The OfflineMode handed to BasePresenter is built with the
 * MessageList view model class only.
 */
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

    /**
     * Set once per subscribe in onSubscribe and stays null when resolution fails. It is the
     * fallback whenever threadSourceChatId is null, for the timing key and for marking the chat
     * visible or hidden.
     */
    internal var resolvedChatId: String? = null
    /**
     * Replaced each time connectChat runs for a newly fetched handle. Until the first connect it
     * is null, and the handleAction branches that use it do nothing.
     */
    internal var chatHandle: ChatHandle? = null
    /**
     * Assigned near the end of connectChat, after any pending edit has been set up, so input
     * actions before that point have no effect.
     */
    internal var inputVm: ChatInputVm? = null
    internal var navigationProvider: AndroidInChatNavigationProvider? = null
    /**
     * Cancelled at the start of every Up or Bottom scroll that carries items, before the floating
     * date is worked out again.
     */
    internal var countDownTimer: CountDownTimer? = null

    /**
     * Text of the floating date; the empty string means the date is hidden. It is passed to
     * ChatFormatter when messages are formatted, and updated while scrolling.
     */
    private val messageDate = PropertyImpl<String>("")
    /**
     * Null until onWorkspaceAccess runs; changeWorkspaceIfNeeded suspends on it.
     */
    private val workspaces = PropertyImpl<Workspaces?>(null)
    /**
     * Mirrors the workspace list published by the active workspace access. It stays null until the
     * first emission, which is what changeWorkspaceIfNeeded waits for.
     */
    internal val workspaceInfos = PropertyImpl<List<WorkspaceInfo>?>(null)

    /**
     * Formats the current messages through ChatFormatter, using the discussion caches and the
     * active in-chat navigation provider render from chatHandle. It then publishes the list.
     * chatHandle must already be set, because the !! calls throw otherwise.
     */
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
        // The timing key prefers the thread source id. For example, with no thread source and
        // resolvedChatId "review/42" the key is "android:OpenChannel-review/42".
        longTimingEvents?.stopTiming("android:OpenChannel-" + (threadSourceChatId ?: resolvedChatId ?: "Unknown"))
        // Progress is turned off before the list is registered, so the list never shows together
        // with the spinner.
        registerViewModel(ChatContract.ViewModel.ConnectivityViewProgress(false))
        registerViewModel(ChatContract.ViewModel.MessageList(messageVms))
    }

    /**
     * Runs the opening sequence: optional workspace switch, chat id resolution, header lookup,
     * then opening the chat. Every early exit turns the progress indicator off before registering
     * NotFound.
     */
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
        // The indicator stays on until connectChat finishes or one of the NotFound paths turns it
        // off.
        registerViewModel(ChatContract.ViewModel.ConnectivityViewProgress(true))
        // When a specific workspace is required but the user isn't logged into it, the screen
        // shows NotFound.
        if (requiredWorkspace != null) {
            // Suspends until onWorkspaceAccess has supplied both the workspace list and the
            // workspaces object.
            val success = changeWorkspaceIfNeeded(requiredWorkspace, workspaceInfos, workspaces)
            if (!success) {
                registerViewModel(ChatContract.ViewModel.ConnectivityViewProgress(false))
                registerViewModel(ChatContract.ViewModel.Error.NotFound)
                return
            }
        }

        // chatId wins when present. Otherwise reviewNumber must parse as an Int and projectKey
        // must be set. For example, reviewNumber "17" with projectKey "ABC" loads project ABC,
        // fetches review 17 and gives "review/" followed by the review's id. A reviewNumber like
        // "x", a missing key or a review that isn't found all leave null, which ends in NotFound.
        resolvedChatId = if (chatId != null) {
            chatId
        } else if (reviewNumber?.toIntOrNull() != null && projectKey != null) {
            val conn = session.workspace.client
            val prProjectComplete = conn.api.projects().getProjectComplete(ProjectIdentifier.Key(projectKey))
            val idOfProject = prProjectComplete.identifier
            // parseInt cannot fail here, because the branch condition already checked toIntOrNull.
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
            // The header is looked up by the resolved key. With no matching contact the screen
            // shows NotFound and the chat is never opened.
            when (val header = session.workspace.chat.selectedContactVm.findContactByKey(resolved, null)) {
                null -> {
                    registerViewModel(ChatContract.ViewModel.ConnectivityViewProgress(false))
                    registerViewModel(ChatContract.ViewModel.Error.NotFound)
                }
                else -> {
                    // The header view model is tied to the subscription lifetime, so its
                    // properties stop updating when the presenter unsubscribes.
                    val headerVm = ChatHeaderVm(lifetime, mainContext, header, session, navigation, session.imageLoader, activity)
                    // A 100 ms debounce merges bursts of header changes into a single view model
                    // for the view, and the same applies to the header menu below.
                    debounce(100, mainContext, headerVm.header).subscribe({
                        registerViewModel(it)
                    }, lifetime)

                    debounce(100, mainContext, headerVm.headerMenu).subscribe({
                        registerViewModel(it)
                    }, lifetime)

                    // The fetch state is in progress or failed while opening. Only fetched handles
                    // connect the chat, and each one runs connectChat again on the UI dispatcher.
                    session.chatsAccess.openChat(resolved, lifetime, messageId).fetchState.subscribe({ fetch ->
                        val handle = (fetch as? ChatHandleFetch.Fetched)?.handle
                        // States other than Fetched give a null handle and are ignored, so the
                        // progress indicator stays on while the fetch is in progress or has
                        // failed.
                        if (handle != null) {
                            launch(lifetime, uiDispatcher) {
                                connectChat(lifetime, mainContext, session, navigation, session.imageLoader, handle)

                                // Progress is turned off only after connectChat has finished
                                // wiring everything, including any wait for a pending edit
                                // message.
                                registerViewModel(ChatContract.ViewModel.ConnectivityViewProgress(false))
                            }
                        }
                    }, lifetime)
                }
            }
        }
    }

    /**
     * Stores the workspaces object once and keeps workspaceInfos in step with the published list
     * for the given lifetime. These two properties unblock changeWorkspaceIfNeeded.
     */
    override suspend fun onWorkspaceAccess(lifetime: Lifetime, access: ActiveWorkspaceAccess) {
        workspaces.value = access.workspaces
        access.workspaces.workspacesProperty.subscribe({
            workspaceInfos.value = it
        }, lifetime)
        return Unit
    }

    /**
     * Wires a fetched chat handle into the screen. It builds the message helpers and the input
     * view model, then subscribes the presenter's callbacks to the handle's properties, and ends
     * by reporting ScreenIsReady. Every subscription uses the given lifetime, so they end with it.
     */
    internal suspend fun connectChat(
        lifetime: Lifetime,
        context: CoroutineContext,
        session: UserSession,
        navigation: Navigation,
        imageLoader: ImageLoader,
        chatModel: ChatHandle
    ) {
        // The handle is stored first, so handleAction and the callbacks created below already see
        // the new chat.
        chatHandle = chatModel
        val workspace = session.workspace
        val conn = workspace.client
        // The open-screen metric is reported only for chats that are not direct chats.
        if (!chatModel.contact.isDirectChat()) {
            Metrics.reportOpenScreen(session, MobileScreenEvent.Channel)
        }
        // Input mode changes asked for by the message menus (reply, edit) go to the input view
        // model.
        val handlers = ChatViewHandlers(activity, InputModeSetter(lifetime, this))
        // The message actions work on the channel's own item arena.
        val channelId = chatModel.channel.channelId.value
        // With no channel id there is no arena, and MessageActions gets null for both values.
        val arena = channelId?.let { conn.arenaManager.resolveArena(makeRecordId(ChatArena, it)) }
        val messageUtils = MessageUtils(
            true,
            handlers,
            chatModel.draft,
            this.activity,
            this.fragment,
            navigation,
            session,
            context,
            lifetime,
            ThreadInitialMessageCheck(this),
            MessageActions(channelId, arena, workspace.todoList, session, workspace, lifetime, context)
        )
        // The input view model shares the handle's draft and uploads and is keyed by the contact
        // key. ChatPersistence uses the same key for attachment uploads.
        val vm = ChatInputVm(
            lifetime, context, workspace, activity, fragment, navigation,
            InputVmBase.InitParams(
                chatModel.contact.key,
                chatModel.draft,
                messageUtils.chatTextRender,
                imageLoader,
                chatModel.uploads,
                chatModel
            ),
            SnackbarCallback(this)
        )

        // Pending edit: waits for the first message list from lazyTwo, then looks for the item
        // whose itemId equals pendingChatId and opens it in Editing mode. If lazyTwo has no value,
        // nothing is awaited and no edit starts. The id is cleared either way, so a later handle
        // does not reopen the editor.
        if (pendingChatId != null) {
            val postponed = chatModel.channel.lazyTwo.value?.messages
            postponed?.awaitFirst(lifetime)
            val messageForEdit = postponed?.value?.firstOrNull { item -> item.message.itemId == pendingChatId }
            if (messageForEdit != null) {
                vm.setInputMode(ChatContract.InputMode.Editing(lifetime, activity, messageForEdit, workspace))
            }
            pendingChatId = null
        }

        // Published only after the pending edit was applied, so input actions act on an input view
        // model that is already set up.
        this.inputVm = vm
        // Each input view model property gets its own callback. These callbacks turn changes into
        // view models for the view.
        vm.inputText.observe(InputTextCallback(this), lifetime)
        vm.mentionSuggestions.observe(MentionSuggestionCallback(this), lifetime)
        vm.suggestionUsers.observe(AttachmentsCallback(this), lifetime)
        vm.actionButton.observe(ActionButtonCallback(chatModel, this), lifetime)
        vm.overLimitCount.observe(ExcessiveCharCountCallback(this), lifetime)
        vm.changeInputMode.forEachLifetime(lifetime, InputModeCallback(this, chatModel, navigation))

        (threadSourceChatId ?: resolvedChatId)?.let {
            // Marks the thread source as visible when there is one, otherwise the resolved chat.
            chatModel.markChatVisible(it)
        }

        chatModel.inChatNavigation.observe(NavigationVmCallback(this, lifetime, imageLoader), lifetime)
        chatModel.channel.typingVm.observe(TypingVmCallback(lifetime, this), lifetime)
        chatModel.threadInitialMessage.observe(ThreadModeCallback(chatModel, this), lifetime)
        val scrollModeCallback = ScrollModeCallback(this)
        // Only the mode of each scroll request is passed on to the callback.
        chatModel.scrollRequests.observe({ scrollModeCallback(it.mode) }, lifetime)
        // Each indicator gets its own lifetime, so when the indicator is replaced the old
        // unreadCount subscription ends.
        chatModel.channel.floatingUnreadIndicator().forEachLifetime(lifetime) { indicatorLifetime, indicator ->
            indicator.unreadCount.observe(ScrollBadgeCallback(this), indicatorLifetime)
        }

        // Every new page, or a new thread initial message, renders the list again from the
        // current state.
        chatModel.threadInitialMessage.combineLatest(chatModel.messagesState)
            .observe(MessagesReloader(chatModel.threadInitialMessage, chatModel, lifetime, this, messageUtils, session, conn), lifetime)

        // The input field is shown only where the member may send messages.
        val canSend = chatModel.channel.permissions.value?.checkPermission(ChannelAction.SendMessages, false)?.isPermitted ?: true
        // The screen is identified by the channel id, or by the contact id when the channel has
        // none.
        registerViewModel(
            ChatContract.ViewModel.ScreenIsReady(
                channelId ?: chatModel.contact.id,
                canSend,
                null
            )
        )
    }

    /**
     * Maps each view action to the chat handle or the input view model. Most branches go through
     * nullable chatHandle or inputVm and do nothing before connectChat has run.
     */
    override suspend fun handleAction(lifetime: Lifetime, session: UserSession, navigation: Navigation, action: ChatContract.Action) {
        when (action) {
            ChatContract.Action.NotifyAboutTyping -> {
                // Fires the typing signal only when the channel's typing view model has a value.
                chatHandle?.channel?.typingVm?.value?.typingSignal?.fire()
            }
            is ChatContract.Action.UpdateCurrentInputText -> {
                inputVm?.updateInput(action.newInput, action.changedByUser)
            }
            is ChatContract.Action.SetLastVisibleItem -> {
                // Searches only the currently loaded page for the item id the view reports as the
                // last visible one.
                chatHandle?.let { handle ->
                    val lastVisibleId = action.messageId
                    val messages = handle.messagesPage.value?.messages
                    if (messages != null) {
                        // The last visible item is only read when it is an M2MessageVm. Otherwise
                        // a warning is logged and nothing is read.
                        val message = messages.firstOrNull { it.itemId == lastVisibleId }?.message
                        if (message is M2MessageVm) {
                            // Marks the message read with an empty completion callback. The return
                            // ends handleAction, so the warning below is skipped.
                            handle.channel.readMessage(message) { }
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
                // The scroll info carries the positions and Y coordinates that the floating date
                // and scroll button logic below compare.
                val info = action.chatListScrollInfo
                // The floating date is only updated for Up and Bottom scrolls. The scroll button
                // and scroll mode below are updated for every OnScroll.
                if (action is ChatContract.Action.OnScroll.Up || action is ChatContract.Action.OnScroll.Bottom) {
                    action.items?.let { items ->
                        countDownTimer?.cancel()
                        val firstIndex = info.firstVisiblePosition
                        run checkDates@{
                            // A day label right under the floating date hides the floating date.
                            // The row below the top one is checked: if it opens a new day and its
                            // label is within 100 px of the floating date, the floating date would
                            // repeat it.
                            if (info.secondVisibleItemYLocation - action.floatingDateYLocation in 1..100) {
                                // getOrNull, together with the safe cast, gives null for an index
                                // past the end or a row that isn't Data.
                                val next = items.getOrNull(firstIndex + 1) as? ChatContract.ChatMessageViewModel.Data
                                if (next != null && next.newDay) {
                                    registerViewModel(ChatContract.ViewModel.MessageDate.HideInstantly)
                                    messageDate.value = ""
                                    return@checkDates
                                }
                            }

                            // Same check for the top row itself.
                            if (info.firstVisibleItemYLocation - action.floatingDateYLocation in 1..100) {
                                val current = items.getOrNull(firstIndex) as? ChatContract.ChatMessageViewModel.Data
                                if (current != null && current.newDay) {
                                    registerViewModel(ChatContract.ViewModel.MessageDate.HideInstantly)
                                    messageDate.value = ""
                                    return@checkDates
                                }
                            }

                            // Walks up from the top row to the nearest real message, skipping
                            // non-Data rows, and shows that message's date. When no row is Data,
                            // nothing is shown.
                            for (index in firstIndex downTo 0) {
                                val model = items.getOrNull(index)
                                if (model is ChatContract.ChatMessageViewModel.Data) {
                                    val messageDateValue = model.floatingDate
                                    registerViewModel(ChatContract.ViewModel.MessageDate.ShowInstantly(messageDateValue))
                                    // The property is assigned only when the text changes, so its
                                    // observers are not notified for an unchanged date.
                                    if (messageDate.value != messageDateValue) {
                                        messageDate.value = messageDateValue
                                    }
                                    // Each scroll step starts the hide timer again. The date stays
                                    // visible during scrolling because every step sends
                                    // ShowInstantly again.
                                    showMessageDate()
                                    break
                                }
                            }
                        }
                    }
                }

                // Near the bottom the button is always hidden. Further up it is shown when there
                // are unread messages or when the scroll is a Bottom scroll.
                registerViewModel(
                    if (!info.scrollIsNearBottom) {
                        // A missing indicator or unread count counts as 0.
                        val hasUnread = (chatHandle?.channel?.floatingUnreadIndicator()?.value?.unreadCount?.value ?: 0) > 0
                        if (hasUnread || action is ChatContract.Action.OnScroll.Bottom) {
                            ChatContract.ViewModel.ScrollButton.Show
                        } else {
                            ChatContract.ViewModel.ScrollButton.Hide
                        }
                    } else {
                        ChatContract.ViewModel.ScrollButton.Hide
                    }
                )

                // Away from the bottom the channel switches to KeepPosition, so incoming messages
                // don't move the list.
                if (!info.scrollIsNearBottom) {
                    // Only scrolls that are not near the bottom switch the mode. Near the bottom
                    // the current mode is left unchanged.
                    chatHandle?.channel?.scrollController?.request(ChatScrollableMode.KeepPosition(), "Manual scroll upwards/downwards")
                }
            }
            ChatContract.Action.OnScrollButtonPressed -> {
                chatHandle?.scrollToBottom()
            }
            ChatContract.Action.ScrollToBottom -> {
                chatHandle?.jumpToLastMessage()
            }
            ChatContract.Action.OnChatVisible -> {
                (threadSourceChatId ?: resolvedChatId)?.let {
                    chatHandle?.markChatVisible(it)
                }
            }
            ChatContract.Action.OnChatHidden -> {
                // Hiding the chat clears the highlight and marks the channel as neither visible
                // nor focused, so messages aren't counted as read while hidden.
                chatHandle?.channel?.highlightedMessage?.value = null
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
            // Both actions go to the same favoriteChat call.
            ChatContract.Action.FavoriteChat, ChatContract.Action.TogglePin -> {
                chatHandle?.favoriteChat()
            }
            ChatContract.Action.ClearScreenMode -> {
                // Clearing the screen mode resets the input, which leaves editing or reply mode.
                inputVm?.resetInput()
            }
            ChatContract.Action.SendMessage, ChatContract.Action.ConfirmMessageEdit, ChatContract.Action.ConfirmNewMessage -> {
                // All three actions send through the same path; a null scheduled time means send
                // now.
                inputVm?.sendMessage(null)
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
                    // The too-early and too-late snackbars take their text from string resources
                    // and carry their own snackbar actions.
                    registerViewModel(ChatContract.ViewModel.Snackbar(activity.getString(2131952824), null, ScheduleTooEarlySnackbarAction))
                } else if (actionTimestamp > maximum) {
                    registerViewModel(ChatContract.ViewModel.Snackbar(activity.getString(2131952825), null, ScheduleTooLateSnackbarAction))
                } else {
                    // The message is sent first. The snackbar then shows the formatted time, with
                    // an action that opens the scheduled messages for resolvedChatId.
                    inputVm?.sendMessage(action.scheduledTime)
                    registerViewModel(
                        ChatContract.ViewModel.Snackbar(
                            action.scheduledTime.formatScheduledDate(activity, false),
                            activity.getString(2131952837),
                            OpenScheduledMessagesAction(navigation, resolvedChatId)
                        )
                    )
                }
            }
            ChatContract.Action.DeleteEditedMessage -> {
                // The edited message is deleted using the current mode, and the input is reset
                // only after that, since resetting first would lose what is being edited.
                inputVm?.let {
                    // Receives the input mode that is current before the reset.
                    it.subscribeEditingMessage(it.inputMode.value)
                    it.resetInput()
                }
            }
            // Only reports the metric; no attachment is added here.
            ChatContract.Action.SendAttachmentsMetric -> {
                Metrics.reportAddAttachmentBegin(session)
            }
            is ChatContract.Action.AddNewAttachments -> {
                // The uploader is shared through ChatPersistence under the contact key, the same
                // one the input view model attaches files with.
                chatHandle?.let { handle ->
                    ChatPersistence.getAttachmentUploader(activity, handle.contact.key)
                        .addAttachmentsFromIntent(action.data, action.attachmentType)
                }
            }
            is ChatContract.Action.AddNewAttachmentFromUri -> {
                // Attaching by URI goes through the input view model instead of the uploader.
                inputVm?.attachFile(action.uri, action.attachmentType)
            }
            is ChatContract.Action.RemoveAttachment -> {
                inputVm?.removeAttachment(action.attachment)
            }
            ChatContract.Action.NavigationJumpUp -> {
                // Up jumps forward and down backward, as canJumpUp and canJumpDown read them.
                chatHandle?.inChatNavigation?.value?.jumperVm?.jump(true, ChannelsNavigator.default)
            }
            ChatContract.Action.NavigationJumpDown -> {
                // Down calls jump with false.
                chatHandle?.inChatNavigation?.value?.jumperVm?.jump(false, ChannelsNavigator.default)
            }
            is ChatContract.Action.SetNavigationProvider -> {
                // SetNavigationProvider and SelectProvider set the active provider the same way.
                // Nothing happens while the chat has no in-chat navigation value.
                chatHandle?.inChatNavigation?.value?.let { vm ->
                    vm.jumperVm.activeProvider.value = action.provider.provider
                }
            }
            is ChatContract.Action.InChatNavigationActions.SelectProvider -> {
                chatHandle?.inChatNavigation?.value?.let { vm ->
                    vm.jumperVm.activeProvider.value = action.provider.provider
                }
            }
            // The sheet, the clipboard and the share chooser need the main thread.
            is ChatContract.Action.OpenAttachmentPicker -> {
                // The fragment must be a ChatFragment, otherwise the cast throws inside the
                // main-thread block.
                runOnMainThread { AttachmentsClick(fragment as ChatFragment, action.screen).invoke() }
            }
            is ChatContract.Action.CopyLink -> {
                runOnMainThread { activity.copyToClipboard("link", action.link, true) }
            }
            is ChatContract.Action.ShareLink -> {
                runOnMainThread { shareText(activity, action.link) }
            }
        }
    }

    override fun unsubscribe(onFinished: () -> Unit) {
        // The base unsubscribe always runs on the main thread, whichever thread calls this.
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
            // matches only on both organization id and user id.
            val infos = workspaceInfos.awaitNotNull()
            val availableWorkspaces = workspaces.awaitNotNull()
            // The first entry whose logged info matches both ids wins. Entries without logged info
            // never match.
            val workspace = infos.firstOrNull {
                it.loggedWorkspaceInfo?.orgId == required.orgId && it.loggedWorkspaceInfo?.userId == required.userId
            }
            if (workspace?.loggedWorkspaceInfo != null) {
                // Selects the matching workspace and reports success. When there is no match the
                // screen shows NotFound in onSubscribe.
                availableWorkspaces.selectWorkspace(workspace, false)
                return true
            }
            return false
        }
    }
}
