package circlet.android.ui.projects.dashboard

import circlet.android.runtime.mainContext
import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import androidx.profileinstaller.CommonHelpers
import circlet.android.R
import circlet.android.app.App
import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.workspace.UserSession
import circlet.android.domain.workspace.WorkspacesImpl
import circlet.android.runtime.BackgroundAction
import circlet.android.runtime.DocumentDownloader
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.launch
import circlet.android.runtime.toAndroidUiProperty
import circlet.android.ui.common.navigation.Navigation
import circlet.android.ui.documents.DocumentType
import circlet.android.ui.documents.getRecordIcon
import circlet.android.ui.mr.codeReviewList.formatReviewDate
import circlet.android.ui.mr.codeReviewList.toListState
import circlet.android.ui.mr.codeReviewShell.CodeReviewUtils
import circlet.android.ui.projects.ProjectKeyId
import circlet.android.ui.projects.dashboardSettings.AndroidProjectsDashboardSettingsVM
import circlet.android.ui.projects.projectSelection.ProjectSelectionContract
import circlet.android.ui.projects.projectSelection.hasAvailableProjects
import circlet.client.api.DocumentFolder
import circlet.client.api.Navigator
import circlet.client.api.PR_Project
import circlet.client.api.PR_ProjectComplete
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ReviewIdentifier
import circlet.client.api.TodoOrigin
import circlet.client.api.TodoStatus
import circlet.client.api.getDisplayNameForLanguage
import circlet.client.api.impl.projects
import circlet.client.api.impl.DocumentsProxy
import circlet.client.api.impl.createDocumentsProxy
import circlet.client.api.impl.toStar
import circlet.common.star.StarredItemKind
import circlet.code.api.CodeReviewState
import circlet.code.api.MergeRequestRecord
import circlet.code.api.CodeReviewRecord
import circlet.code.api.firstBranchPair
import circlet.code.api.getAuthors
import circlet.code.api.getReviewers
import circlet.code.api.impl.asCodeReviewService
import circlet.code.mobile.ReviewListItem
import circlet.code.review.computeParticipantStatus
import circlet.common.documents.FolderPermissions
import circlet.common.permissions.ArchiveDocuments
import circlet.common.permissions.EditDocuments
import circlet.documents.folderPermissionsChecker
import circlet.mobile.DashboardWidgetProjectsScope
import circlet.platform.client.property
import circlet.platform.client.resolve
import circlet.platform.client.resolveOrNull
import circlet.platform.client.resolveOrThrow
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.klogging.KLogging
import mobile.projects.ProjectsSummaryVM
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl
import runtime.reactive.Signal
import runtime.reactive.SignalImpl
import runtime.reactive.awaitFalse
import runtime.reactive.awaitTrue
import runtime.reactive.property.map

/**
 * The fragment supplies the activity and UI context for downloads, settings and the project menu,
 * so those steps throw if it is detached; appContext is used only for string and plural resources.
 */
@StabilityInferred(parameters = 0)
class ProjectDashboardPresenter(
    view: ProjectDashboardContract.View,
    navigationFactory: (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation,
    internal val appContext: Context,
    private val fragment: Fragment
) : BasePresenter<ProjectDashboardContract.Action, ProjectDashboardContract.ViewModel>(
    view,
    navigationFactory,
    null
), ProjectDashboardContract.Presenter {

    /**
     * Read only by the SelectedProject action: while it is null, both the wait and the scope
     * change are skipped, so the pick is dropped.
     */
    internal var summaryVm: ProjectsSummaryVM? = null

    /**
     * Passed as-is to ProjectMenuAction, which therefore may receive null.
     */
    internal var project: PR_Project? = null

    /**
     * Created in onSubscribe only after projects are found, so Download and CancelDownloading
     * actions do nothing when no projects exist or before subscription.
     */
    private var documentDownloader: DocumentDownloader? = null

    // Fired when a widget's collapsed state changes; WidgetScopeHandler merges it into the
    // sources that re-render the widget list.
    internal val widgetsState: SignalImpl<Any?> = CommonHelpers.newSignal(Signal)

    // The collapse and expand options run on the presenter's background context.
    internal val ioContext: CoroutineContext? get() = presenterContext

    /**
     * The widget state is changed first and the signal is fired second, so whatever rebuilds the
     * list on the signal reads the new collapsed value.
     */
    internal suspend fun setDocumentsCollapsed(collapsed: Boolean) {
        if (collapsed) collapseDocumentsWidget(this) else expandDocumentsWidget(this)
        widgetsState.fire(Unit)
    }

    /**
     * Same order as for documents: collapse or expand the boards widget, then fire the re-render
     * signal.
     */
    internal suspend fun setBoardsCollapsed(collapsed: Boolean) {
        if (collapsed) collapseBoardsWidget(this) else expandBoardsWidget(this)
        widgetsState.fire(Unit)
    }

    /**
     * Runs once per subscription, and its steps depend on their order: progress, availability
     * check, downloader, settings, then widgets.
     */
    override suspend fun onSubscribe(lifetime: LifetimeSource, user: UserSession, connection: PropertyImpl<ActiveWorkspaceAccess?>, navigation: Navigation) {
        // Progress is registered before the network check so the view is never blank while the
        // check runs.
        registerViewModel(ProjectDashboardContract.ViewModel.ConnectivityViewProgress(true))

        // The early return leaves documentDownloader null and registers no widget handler, so the
        // empty state is the only content.
        if (!hasAvailableProjects(user.workspace.client, ProjectSelectionContract.ProjectSelectionMode.PROJECT_DASHBOARD)) {
            registerViewModel(ProjectDashboardContract.ViewModel.EmptyState(show = true, canSelectProject = false))
            return
        }

        // The downloader is bound to the subscription lifetime and the current activity.
        documentDownloader = DocumentDownloader(lifetime, user.endpoint, user.workspace.client, fragment.requireActivity())

        // The settings are persisted in the workspaces' permanent storage; both casts throw if the
        // application or the workspaces value is of another type.
        val settingsVm = AndroidProjectsDashboardSettingsVM(
            lifetime,
            ((fragment.requireActivity().applicationContext as App).workspaceConnection.workspaces.value as WorkspacesImpl).permanentPersistence
        )

        // The reload starts the load, and the code below suspends until isLoaded becomes true.
        settingsVm.reloadDashboardSettings()

        val loaded = settingsVm.isLoaded
        // Waiting here means enabledWidgets is observed only once settings are loaded, so the
        // handler starts from the stored widget set.
        loaded.awaitTrue(lifetime)
        logger.trace { "SettingsVm is ready" }

        // WidgetTypesHandler is called for each value of enabledWidgets until the lifetime ends,
        // so changing settings re-drives widget building.
        settingsVm.enabledWidgets.forEach(lifetime, WidgetTypesHandler(this, user, navigation, lifetime))
    }

    /**
     * The lifetime and navigation arguments are not used; every action is handled with the session
     * only.
     */
    override suspend fun handleAction(
        lifetime: Lifetime,
        user: UserSession,
        navigation: Navigation,
        action: ProjectDashboardContract.Action) = onAction(user, action)

    /**
     * Each branch either runs its request inline, suspending the caller, or launches it on the
     * workspace scope without waiting.
     */
    private suspend fun onAction(
        user: UserSession,
        action: ProjectDashboardContract.Action
    ) {
        val workspace = user.workspace
        when (action) {
            // The menu touches fragment UI, so it is switched to the main context.
            ProjectDashboardContract.Action.ShowProjectMenu -> withContext(mainContext) {
                ProjectMenuAction(fragment.requireContext(), fragment, user, project).invoke()
            }
            is ProjectDashboardContract.Action.SelectedProject ->
                try {
                    // The numeric id from the action is resolved to a project reference before it
                    // is used as the summary scope.
                    val projectRef = user.workspace.client.apiService.projects().getProjectRef(ProjectIdentifier.Id(action.projectId))
                    // The summary first sets its stored or default scope (loading until then); a pick set
                    // before that would be overwritten, so it waits for it.
                    summaryVm?.run { loading.awaitFalse(lifetime) }
                    // A null reference makes the double-bang throw; that failure and any failure
                    // of the lookup fall into the catch, which shows the empty state with project
                    // selection enabled.
                    summaryVm?.scopeProperty?.value = DashboardWidgetProjectsScope.Single(projectRef!!)
                } catch (e: Exception) {
                    registerViewModel(ProjectDashboardContract.ViewModel.EmptyState(show = true, canSelectProject = true))
                }
            is ProjectDashboardContract.Action.CancelDownloading -> documentDownloader?.removeDownload(action.docBodyId, true)
            is ProjectDashboardContract.Action.Download ->
                if (action.openOnDowloaded)
                    // Only this branch opens the file once downloaded: the view opens the
                    // OpenDocument it is sent; the plain download path passes no callbacks.
                    documentDownloader?.download(action.docBodyId, action.fileName, onSuccess = OpenDocumentHandler(this))
                else
                    documentDownloader?.download(action.docBodyId, action.fileName)

            is ProjectDashboardContract.Action.RemoveBoardFromFav -> user.workspace.launch {
                // Unstarring is launched on the workspace scope, so the action returns before the
                // request completes; the same holds for the repository and document branches
                // below.
                user.workspace.client.apiService.toStar().unstar(action.board.id, StarredItemKind.PlanningIssueBoard)
            }
            is ProjectDashboardContract.Action.RemoveRepoFromFav -> user.workspace.launch {
                unstarRepositoryFromFav(user, action)
            }
            is ProjectDashboardContract.Action.RemoveDocFromFav -> user.workspace.launch {
                unstarDocumentFromFav(user, action)
            }
            is ProjectDashboardContract.Action.ArchiveDoc -> {
                // Folders are archived through archiveDocument, while every other document type is
                // removed through deleteDocument.
                with(action.doc) {
                    val proxy = workspace.client.apiService.createDocumentsProxy()
                    if (type == DocumentType.FOLDER)
                        proxy.archiveDocument(id)
                    else
                        proxy.deleteDocument(id)
                }
            }
            is ProjectDashboardContract.Action.RenameDoc -> {
                with(action.doc) {
                    val proxy = workspace.client.apiService.createDocumentsProxy()
                    // Renaming a folder goes through renameFolder2, whereas other documents are
                    // renamed through updateDocument.
                    if (type == DocumentType.FOLDER)
                        (proxy as DocumentsProxy).renameFolder2(id, action.newName)
                    else
                        proxy.updateDocument(id, action.newName)
                }
            }
            is ProjectDashboardContract.Action.AddDocTodo ->
                user.workspace.todoList.addTodo(action.doc.url, null, TodoOrigin.DOCUMENT)
            is ProjectDashboardContract.Action.RemoveDocTodo ->
                user.workspace.todoList.removeTodo(action.doc.url, origin = TodoOrigin.DOCUMENT)
            is ProjectDashboardContract.Action.AddReviewTodo ->
                user.workspace.todoList.addTodo(action.review.review.url, null, TodoOrigin.CODE_REVIEW)
            is ProjectDashboardContract.Action.RemoveReviewTodo ->
                user.workspace.todoList.removeTodo(action.review.review.url, origin = TodoOrigin.CODE_REVIEW)
            is ProjectDashboardContract.Action.CloseReview -> {
                // Closing sets the review state to Closed, addressing both the project and the
                // review by id; unlike the unstar branches, this call is awaited inline.
                val review = action.review.review

                user.workspace.client.apiService.asCodeReviewService()
                    .setReviewState(
                        projectId = ProjectIdentifier.Id(review.projectId),
                        reviewId = ReviewIdentifier.Id(review.id),
                        codeReviewState = CodeReviewState.Closed
                    )
            }
        }
    }

    companion object : KLogging() {
        /**
         * Appends a header with the review count, then the review rows, then one trailing widget.
         * That widget is a collapse option when there are more than two reviews, or an empty
         * widget when there are none. For example, with five reviews and the section collapsed,
         * the list gets the header (count 5), two reviews and an EXPAND option for 3 hidden
         * reviews; when expanded it gets all five and a COLLAPSE option.
         */
        internal fun addReviewsSection(
            list: MutableList<ProjectDashboardContract.ProjectWidget>,
            presenter: ProjectDashboardPresenter,
            lifetime: Lifetime,
            session: UserSession,
            projectComplete: PR_ProjectComplete,
            navigation: Navigation,
            headerId: String,
            collapseOptionId: String,
            emptyWidgetId: String,
            headerTitleRes: Int,
            emptyStateMessageRes: Int,
            reviews: List<ReviewListItem>,
            isCollapsed: () -> Boolean,
            setCollapsed: (Boolean) -> Unit
        ) {
            val headerTitle = presenter.appContext.getString(headerTitleRes)
            list.add(ProjectDashboardContract.ProjectWidget.SubSectionHeader(headerId, headerTitle, reviews.size))
            val widget: ProjectDashboardContract.ProjectWidget
            if (reviews.isNotEmpty()) {
                // once reviews can be hidden, the collapse option takes a position of its own
                val positionCount = if (reviews.size <= 2) reviews.size else reviews.size + 1
                val preparedReviews = reviews.mapIndexed { index, item ->
                    val review = item.review
                    val participants = item.participants
                    val authors = participants.getAuthors()
                    val author = authors.firstOrNull()
                    val authorProfile = author?.user?.resolveOrNull()
                    // The author's status is computed only when an author exists; otherwise it
                    // stays null.
                    val authorStatus = author?.computeParticipantStatus(participants, review)
                    // A reviewer with no computed status has no badge kind and is left out of the
                    // badge row, as in the code review list.
                    val reviewers = participants.getReviewers().mapNotNull { reviewer ->
                        reviewer.computeParticipantStatus(participants, review)?.badgeKind?.let { kind ->
                            reviewer.user.resolveOrThrow() to kind
                        }
                    }
                    // Each row's position is derived from its index and the total computed above,
                    // not from the list's current size.
                    val position = positionInList(index, positionCount)
                    val todoStatuses = session.workspace.todoList.itemsByCategories.itemsByFile.value
                    // Edit rights depend on the review, the complete project and the current
                    // user's id.
                    val canEdit = CodeReviewUtils.canEditCodeReview(review, projectComplete, session.workspace, session.workspace.me.value.id)
                    val record = item.review
                    val reviewProperty = record.property<CodeReviewRecord>(session.workspace.client)
                    val isMergeRequest = review is MergeRequestRecord
                    // Only merge requests carry a branch pair; other reviews pass null.
                    val branchPair = if (review is MergeRequestRecord) review.firstBranchPair else null
                    // Builds an absolute link to the review from the project key, the review
                    // number and the endpoint's base URL.
                    val url = Navigator.projects.getProjectLocation(review.projectKey).review(review.number)
                        .absoluteHref(session.endpoint.baseUrl)
                    // Opening runs on the main context, bound to the section's lifetime.
                    val openAction = BackgroundAction(lifetime, mainContext) {
                        openPreparedReview(item, navigation, presenter)
                    }
                    val info = ProjectDashboardContract.CodeReviewInfo(
                        record.id,
                        record.key,
                        projectComplete.project.id,
                        lifetime,
                        reviewProperty.map(lifetime) { it.title }.toAndroidUiProperty(lifetime),
                        formatReviewDate(review.createdAt),
                        authorProfile?.getDisplayNameForLanguage(null),
                        authorProfile,
                        authors.size,
                        authorStatus,
                        session.imageLoader,
                        openAction,
                        branchPair,
                        item.discussionCounter?.counter,
                        reviewers,
                        reviewProperty.map(lifetime) { it.toListState() }.toAndroidUiProperty(lifetime),
                        url,
                        isMergeRequest,
                        todoStatuses[review.id],
                        canEdit,
                        canEdit && review.state == CodeReviewState.Opened,
                        false
                    )
                    ProjectDashboardContract.ProjectWidget.CodeReview(record.id, lifetime, info, position)
                }
                // Computed before the size check; for two or fewer reviews it is zero or negative
                // but is not used.
                val hiddenCount = preparedReviews.size - 2
                if (preparedReviews.size <= 2) {
                    list.addAll(preparedReviews)
                    // Returning here skips the final add, so a section of one or two reviews gets
                    // no collapse option.
                    return
                }
                // The caller's isCollapsed decides whether only the first two rows are shown with
                // an expand option, or every row with a collapse option.
                widget = if (isCollapsed()) {
                    list.addAll(preparedReviews.take(2))
                    // The hidden count is passed both as the plural quantity and as the format
                    // argument.
                    val text = presenter.appContext.resources.getQuantityString(2131820560, hiddenCount, hiddenCount)
                    ProjectDashboardContract.ProjectWidget.CollapseOption(
                        collapseOptionId,
                        text,
                        ProjectDashboardContract.CollapseOptionType.EXPAND,
                        BackgroundAction(lifetime, presenter.ioContext!!) {
                            // The state is changed through the caller's setter before the signal
                            // fires, so the rebuilt list sees the new value.
                            expandReviewsWidget(setCollapsed, presenter)
                            presenter.widgetsState.fire(Unit)
                        }
                    )
                } else {
                    list.addAll(preparedReviews)
                    val text = presenter.appContext.resources.getQuantityString(2131820556, hiddenCount, hiddenCount)
                    ProjectDashboardContract.ProjectWidget.CollapseOption(
                        collapseOptionId,
                        text,
                        ProjectDashboardContract.CollapseOptionType.COLLAPSE,
                        BackgroundAction(lifetime, presenter.ioContext!!) {
                            // Mirrors the expand path: collapse through the setter, then fire the
                            // re-render signal.
                            collapseReviewsWidget(setCollapsed, presenter)
                            presenter.widgetsState.fire(Unit)
                        }
                    )
                }
            } else {
                // With no reviews, the header (count 0) is followed by a single empty-state
                // message.
                widget = ProjectDashboardContract.ProjectWidget.EmptyWidget(emptyWidgetId, presenter.appContext.getString(emptyStateMessageRes))
            }
            // Appends the trailing widget chosen above, which is either the collapse option or the
            // empty widget.
            list.add(widget)
        }

        /**
         * Appends one favorite folder as a document row that can be archived and edited according
         * to the folder's permissions.
         */
        internal fun addFolderItem(
            list: MutableList<ProjectDashboardContract.ProjectWidget>,
            count: Int,
            folder: DocumentFolder,
            lifetime: Lifetime,
            session: UserSession,
            projectKey: String
        ) {
            // The list's current size is used as the index, so any items already in the list count
            // toward this folder's position out of count.
            val position = positionInList(list.size, count)
            val url = Navigator.documents.folderLocation(folder.id, null).absoluteHref(session.endpoint.baseUrl)
            // Permissions are checked against the client's arena manager; the archive and edit
            // flags below come from this checker.
            val permissions = folder.folderPermissionsChecker(session.workspace.client.arenaManager)
            // The name shown is mapped from a live folder property, so a rename is reflected
            // without rebuilding the row.
            val folderProperty = folder.property<DocumentFolder>(session.workspace.client)
            val id = folder.id
            // The folder id serves both as the widget key and as the document id.
            list.add(
                ProjectDashboardContract.ProjectWidget.FavoriteDocument(
                    id,
                    lifetime,
                    id,
                    ProjectKeyId(key = projectKey),
                    folderProperty.map(lifetime) { it.name }.toAndroidUiProperty(lifetime),
                    DocumentType.FOLDER,
                    folder.getRecordIcon(),
                    position,
                    url,
                    permissions.hasRight(ArchiveDocuments),
                    permissions.hasRight(EditDocuments),
                    null
                )
            )
        }
    }
}
