/*
 * Presenter for a code review screen. It finds the chat channel behind a review and opens that
 * chat, then turns the channel's code review content into header, review-id, menu and progress
 * view models. The channel comes either from channelId directly or from a lookup by project key
 * and review number. onWorkspaceAccess fills workspaceAccess and knownWorkspaces, which
 * onSubscribe hands to the workspace switch before anything else runs. The chat fetch sets
 * chatHandle and creates or reuses reviewDetails, and the menu actions in handleAction act on
 * both. onDestroy ends the review details lifetime.
 */
package circlet.android.ui.mr.codeReviewShell

import circlet.android.runtime.mainContext
import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.Metrics
import circlet.android.domain.chats.ChatHandle
import circlet.android.domain.chats.ChatHandleFetch
import circlet.android.domain.workspace.RequiredWorkspace
import circlet.android.domain.workspace.UserSession
import circlet.android.domain.workspace.WorkspaceInfo
import circlet.android.domain.workspace.Workspaces
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.BasePresenter
import circlet.android.ui.chat.ChatPresenter
import circlet.android.ui.common.navigation.Navigation
import circlet.android.ui.mr.AndroidReviewDetailsVMImpl
import circlet.android.ui.mr.MergeRequestCache
import circlet.android.ui.mr.codeReviewList.toListState
import circlet.android.ui.mr.codeReviewShell.CodeReviewShellContract.Action
import circlet.android.ui.mr.codeReviewShell.CodeReviewShellContract.ViewModel
import circlet.android.ui.mr.codeReviewShell.CodeReviewShellContract.ViewModel.ConnectivityViewProgress
import circlet.android.ui.mr.codeReviewShell.CodeReviewShellContract.ViewModel.Error
import circlet.android.ui.mr.codeReviewShell.CodeReviewShellContract.ViewModel.Header
import circlet.android.ui.mr.codeReviewShell.CodeReviewShellContract.ViewModel.HeaderLight
import circlet.android.ui.mr.codeReviewShell.CodeReviewShellContract.ViewModel.Menu
import circlet.android.ui.mr.codeReviewShell.CodeReviewShellContract.ViewModel.ReviewId
import circlet.android.ui.mr.codeReviewShell.CodeReviewShellContract.ViewModel.Toast
import circlet.android.ui.mr.codeReviewShell.CodeReviewUtils.CodeReviewHeader
import circlet.android.ui.mr.codeReviewShell.CodeReviewUtils.CodeReviewMenu
import circlet.client.api.ChannelSpecificDefaults
import circlet.client.api.ContactInfoContext
import circlet.client.api.Navigator
import circlet.client.api.NotificationFilter
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ReviewIdentifier
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TodoOrigin
import circlet.client.api.getBranchDisplayName
import circlet.client.api.impl.projects
import circlet.client.api.toIdentifier
import circlet.code.api.CodeReviewState
import circlet.code.api.M2ChannelContentCodeReviewFeed
import circlet.code.api.MergeRequestRecord
import circlet.code.api.impl.asCodeReviewService
import circlet.completion.mentions.MentionConverter
import circlet.m2.contacts.preview.ContactPreview
import circlet.m2.contacts.preview.contactPreview
import circlet.platform.client.resolve
import circlet.platform.client.resolveOrFetch
import circlet.platform.metrics.product.events.MobileScreenEvent
import circlet.workspaces.Workspace
import com.jetbrains.space.R
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.makeNestedOrTerminated
import libraries.klogging.KLogging
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl
import runtime.reactive.debounce
import runtime.reactive.effect
import runtime.reactive.getValueOrThrow
import runtime.reactive.merge
import runtime.reactive.mutableProperty

/**
 * Callers must supply either channelId, or both projectKey and reviewNumber; onSubscribe reports
 * Error when neither is available.
 */
class CodeReviewShellPresenter(
    view: CodeReviewShellContract.View,
    private val channelId: String?,
    private val reviewNumber: String?,
    private val workspace: RequiredWorkspace?,
    private val projectKey: String?,
    navigationBuilder: (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation,
) : BasePresenter<CodeReviewShellContract.Action, CodeReviewShellContract.ViewModel>(view, navigationBuilder, null), CodeReviewShellContract.Presenter {
    /**
     * Assigned only when the chat fetch reaches Fetched, so the chat-based actions in handleAction
     * need that to have happened first, or reading this lateinit field throws.
     */
    private lateinit var chatHandle: ChatHandle
    /**
     * Replaced only when null or when its lifetime has ended, so later content emissions reuse a
     * live instance; onDestroy ends its lifetime.
     */
    private var reviewDetails: AndroidReviewDetailsVMImpl? = null

    /**
     * Filled by onWorkspaceAccess and passed with knownWorkspaces to
     * ChatPresenter.changeWorkspaceIfNeeded in onSubscribe.
     */
    private val workspaceAccess = mutableProperty<Workspaces?>(null)
    private val knownWorkspaces = mutableProperty<List<WorkspaceInfo>?>(null)

    override suspend fun handleAction(lifetime: Lifetime, session: UserSession, navigation: Navigation, action: CodeReviewShellContract.Action) {
        when (val action = action) {
            is Action.AddToFavorites,
            is Action.RemoveFromFavorites -> {
                // Both favorite actions go to the same call on the chat handle.
                chatHandle.favoriteChat()
            }
            is Action.ChangeSubscription -> {
                chatHandle.headerVm.settings.alterSetting(subscribed = action.enabled)
            }
            is Action.CloseMergeRequest -> {
                // A safe call, so close and reopen do nothing until the review details view model
                // exists.
                reviewDetails?.changeState(CodeReviewState.Closed, action.isMergeRequest)
            }
            is Action.ReopenMergeRequest -> {
                reviewDetails?.changeState(CodeReviewState.Opened, action.isMergeRequest)
            }
            is Action.AddToTodo -> {
                session.workspace.todoList.addTodo(action.url, null, TodoOrigin.CODE_REVIEW)
                registerViewModel(
                    Toast(
                        if (action.isMergeRequest) R.string.title_merge_request_added_to_todo
                        else R.string.title_code_review_added_to_todo
                    )
                )
            }
            is Action.RemoveFromTodo -> {
                session.workspace.todoList.removeTodo(action.url, TodoOrigin.CODE_REVIEW)
                registerViewModel(
                    Toast(
                        if (action.isMergeRequest) R.string.title_merge_request_removed_from_todo
                        else R.string.title_code_review_removed_from_todo
                    )
                )
            }
            is Action.ChangeNotifications -> {
                // Turning notifications on restores the channel's default filter, or the global
                // default when the channel has none; turning them off sets MUTE.
                chatHandle.headerVm.settings.alterSetting(
                    filter = if (action.enabled) {
                        chatHandle.headerVm.settings.channelDefaults.value?.filter ?: ChannelSpecificDefaults.DEFAULT.filter
                    } else {
                        NotificationFilter.MUTE
                    }
                )
            }
            is Action.ReportScreenOpening -> {
                // Maps the pager tab to a metrics event; the timeline tab is reported as a plain
                // channel screen.
                val event = when (action.screen) {
                    CodeReviewPageAdapter.ScreenOrder.DETAILS -> MobileScreenEvent.CodeReviewDetails
                    CodeReviewPageAdapter.ScreenOrder.TIMELINE -> MobileScreenEvent.Channel
                    CodeReviewPageAdapter.ScreenOrder.CHANGES -> MobileScreenEvent.CodeReviewDiff
                }
                Metrics.reportOpenScreen(session, event)
            }
        }
    }
    override suspend fun onSubscribe(sessionLifetimeSource: LifetimeSource, session: UserSession, homePath: PropertyImpl<ActiveWorkspaceAccess?>, navigation: Navigation) {
        val sessionLifetime: Lifetime = sessionLifetimeSource

        // Progress stays on until every listener below has been started (see the end of the
        // Fetched branch) or an Error is shown.
        registerViewModel(ConnectivityViewProgress(isLoading = true))

        // When a workspace is required, the app may first switch to it; if the switch fails, the
        // screen shows Error and stops.
        if (workspace != null) {
            val isSucceeded = ChatPresenter.changeWorkspaceIfNeeded(
                workspace,
                knownWorkspaces,
                workspaceAccess
            )
            if (!isSucceeded) {
                registerViewModel(Error)
                return
            }
        }
        // Precondition: without a channel id, the review can only be located when both the project
        // key and the review number are present.
        if (channelId == null && (projectKey == null || reviewNumber == null)) {
            log.error(IllegalStateException("Either channelId shouldn't be null or projectKey and reviewNumber shouldn't be null"))
            registerViewModel(Error)
            return
        }
        // Builds the chat key. Example: projectKey "ABC" and reviewNumber "12" fetch project ABC,
        // then review number 12; if that review has id X, ReviewId("ABC", "12", X) is shown and
        // the key becomes "review/X". A non-numeric reviewNumber makes toInt throw.
        val channelIdOrNot = channelId
            ?: reviewNumber?.let { number ->
                projectKey
                    ?.let { projectKey ->
                        val projectService = session.workspace.client.apiService.projects()
                        val project = projectService.getProjectComplete(ProjectIdentifier.Key(projectKey))
                        val reviewService = session.workspace.client.apiService.asCodeReviewService()
                        reviewService.getReviewByNumber(project.toIdentifier(), ReviewIdentifier.Number(number.toInt()))
                            ?.also { registerViewModel(ReviewId(projectKey, number, it.id)) }
                            ?.let { "review/${it.id}" }
                    }
            }
        // Null here means no channel id was given and the lookup by number found no review.
        if (channelIdOrNot == null) {
            registerViewModel(Error)
            return
        }
        // chats
        session.workspace
            .chat
            .selectedContact
            .findContactByKey(channelIdOrNot, null)
            ?.let { chat ->
                ContactPreview.create(
                    chat,
                    ContactInfoContext(session.workspace.client.arenaManager,
                        session.workspace.statusProperty.value.id),
                    false
                )
                    .firstLine
                    .let { MentionConverter.stripMentions(it.contactPreview) }
                    .also { registerViewModel(HeaderLight(it)) }
            }
        // The HeaderLight above uses only a locally known contact, so a title can appear before
        // this fetch finishes. openChat is bound to sessionLifetime; InProgress is ignored, Failed
        // shows Error, and Fetched starts watching the channel content.
        session.chatsAccess
            .openChat(channelIdOrNot, sessionLifetime, null)
            .fetchState
            .forEach(sessionLifetime) { handleFetch ->
                when (handleFetch) {
                    is ChatHandleFetch.InProgress -> {
                        // do nothing
                    }
                    is ChatHandleFetch.Failed -> {
                        registerViewModel(Error)
                    }
                    is ChatHandleFetch.Fetched -> {
                        // The work runs on the main context, where chatHandle is assigned before
                        // any content is read from it.
                        sessionLifetime.launch(mainContext) {
                            chatHandle = handleFetch.handle
                            // Holds the lifetime of the latest content emission, so each new
                            // emission can end the listeners started for the previous one.
                            var contentLifetime: Lifetime? = null
                            handleFetch.handle.contentInfo.forEach(sessionLifetime) {
                                (contentLifetime as? LifetimeSource)?.terminate()
                                // Nested under the session lifetime; if the session has already
                                // ended, it is created already terminated, and nothing launched on
                                // it runs.
                                val emissionLifetime = sessionLifetime.makeNestedOrTerminated()
                                contentLifetime = emissionLifetime
                                // Non-review content, or a feed without a review, stops here after
                                // the old listeners have been ended, leaving no header or menu
                                // listeners active.
                                val codeReviewFeed = it as? M2ChannelContentCodeReviewFeed ?: return@forEach
                                val codeReviewRI = codeReviewFeed.codeReview ?: return@forEach
                                emissionLifetime.launch(mainContext) {
                                    // Suspends until the review record is available locally or
                                    // fetched from the server.
                                    val codeReview = codeReviewRI.resolveOrFetch()
                                    val reviewId = ReviewId(
                                        codeReview.projectKey.key,
                                        codeReview.number.toString(),
                                        reviewId = codeReviewRI.id)
                                    registerViewModel(reviewId)
                                    // "!= false" is true both when reviewDetails is null (null !=
                                    // false) and when its lifetime is terminated, so a new view
                                    // model is obtained then; a live one (isTerminated == false)
                                    // is reused.
                                    if (reviewDetails?.lifetime?.isTerminated != false) {
                                        // The view model's lifetime nests under the workspace
                                        // lifetime kept by MergeRequestCache rather than under
                                        // emissionLifetime, so it outlives content switches until
                                        // onDestroy ends it.
                                        reviewDetails = MergeRequestCache.getOrCreateReviewVm(session.sessionCache, codeReview.id) {
                                            val viewModelLifetime = MergeRequestCache.workspaceLifetime(session.workspace).makeNestedOrTerminated()
                                            AndroidReviewDetailsVMImpl(viewModelLifetime, session.workspace, codeReviewRI.id, session)
                                        }
                                    }
                                    val detailVM = reviewDetails ?: return@launch
                                    // Merge requests and other code reviews share this screen; the
                                    // flag picks the wording and behaviour passed to the header
                                    // and the actions.
                                    val isMergeRequest = codeReview is MergeRequestRecord

                                    // the header follows branch name and review state changes, read from the review's current record
                                    merge(listOf(detailVM.branchName, detailVM.reviewState)).debounce(100, mainContext)
                                        .forEach(emissionLifetime) {
                                            // Rebuilt at most once per 100 ms burst of branch or
                                            // state changes. Title and key come from the record
                                            // resolved once above, while the status is resolved
                                            // again each time. A missing branch name shows as an
                                            // empty string.
                                            CodeReviewHeader(
                                                title = codeReview.title,
                                                id = codeReview.key,
                                                projectName = detailVM.branchName.value ?: "",
                                                status = codeReviewRI.resolve().toListState(),
                                                isMergeRequest = isMergeRequest
                                            )
                                                .also { registerViewModel(Header(it)) }
                                        }

                                    // Taken from the handle assigned in this Fetched branch, so it
                                    // belongs to the chat whose content is being shown.
                                    val header = chatHandle.headerVm

                                    // The effect runs again whenever any property read through
                                    // read() changes, rebuilding and registering the whole menu
                                    // each time.
                                    emissionLifetime.effect {
                                        val contact = read(header.contact)
                                        // A share link is built only for a contact with a
                                        // non-blank key: the review path under its project, made
                                        // absolute against the session's base URL.
                                        val url = if (contact.key.isNotBlank()) {
                                            Navigator.projects
                                                .getProjectLocation(codeReview.projectKey)
                                                .review(codeReview.number)
                                                .let { path ->
                                                    path.absoluteHref(session.endpoint.baseUrl)
                                                }
                                        } else {
                                            null
                                        }
                                        val isTracked = read(session.workspace.todoList.itemsByCategories.itemsByFile)[codeReview.id] != null
                                        // Subscription and mute state come from the effective chat
                                        // preferences, so the menu follows changes made through
                                        // ChangeSubscription and ChangeNotifications.
                                        val preferences = read(header.settings.effectivePreferences)
                                        val menu = CodeReviewMenu(
                                            id = codeReview.id,
                                            isMergeRequest = codeReview is MergeRequestRecord,
                                            codeReviewId = codeReview.key,
                                            codeReviewTitle = codeReview.title,
                                            sourceBranchName = read(detailVM.sourceBranchAsync).getValueOrThrow()?.getBranchDisplayName(),
                                            isFavorite = contact.pinned,
                                            hasTodo = isTracked,
                                            subscribed = preferences.subscribed,
                                            notificationsEnabled = preferences.filter != NotificationFilter.MUTE,
                                            canEditReview = read(detailVM.canEdit).getValueOrThrow() ?: false,
                                            canCloseReview = read(detailVM.canClose).getValueOrThrow() ?: false,
                                            canReopenReview = read(detailVM.canReopen).getValueOrThrow() ?: false,
                                            shareLink = url
                                        )
                                        registerViewModel(Menu(menu))
                                    }
                                    // Progress is cleared once the listeners are started, not
                                    // after they first emit; later content emissions clear it
                                    // again.
                                    registerViewModel(ConnectivityViewProgress(isLoading = false))
                                }
                            }
                        }
                    }
                }
            }
    }

    override suspend fun onWorkspaceAccess(lifetime: Lifetime, access: ActiveWorkspaceAccess) {
        // Stores the workspace access and mirrors its list of known workspaces for the workspace
        // switch in onSubscribe, for as long as the given lifetime lasts.
        workspaceAccess.value = access.workspaces
        access.workspaces.workspacesProperty.forEach(lifetime) { knownWorkspaces ->
            this@CodeReviewShellPresenter.knownWorkspaces.value = knownWorkspaces
        }
    }

    /**
     * Ends the review details view model's lifetime when it is a LifetimeSource, stopping its work
     * before the base presenter cleans up.
     */
    override fun onDestroy() {
        (reviewDetails?.lifetime as? LifetimeSource)?.terminate()
        super.onDestroy()
    }

    /**
     * Supplies the log used for the missing-identifier error in onSubscribe.
     */
    companion object : KLogging(null)
}
