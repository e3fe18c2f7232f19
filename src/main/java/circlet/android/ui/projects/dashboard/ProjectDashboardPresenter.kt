package circlet.android.ui.projects.dashboard

import circlet.android.runtime.mainContext
import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import androidx.profileinstaller.d_2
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
import circlet.client.api.displayName
import circlet.client.api.impl.projects
import circlet.client.api.impl.createDocumentsProxy
import circlet.client.api.impl.toStar
import circlet.common.star.StarredItemKind
import circlet.code.api.CodeReviewState
import circlet.code.api.MergeRequestRecord
import circlet.code.api.authors
import circlet.code.api.branchPair
import circlet.code.api.impl.asCodeReviewService
import circlet.code.api.reviewers
import circlet.code.mobile.ReviewListItem
import circlet.code.review.computeParticipantStatus
import circlet.common.documents.FolderPermissions
import circlet.documents.permissionsChecker
import circlet.mobile.DashboardWidgetProjectsScope
import circlet.platform.client.property
import circlet.platform.client.resolve
import circlet.platform.client.resolveOrNull
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.klogging.KLogging
import mobile.projects.ProjectsSummaryVM
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl
import runtime.reactive.Signal
import runtime.reactive.SignalImpl
import runtime.reactive.awaitTrue
import runtime.reactive.property.map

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

    internal var summaryVm: ProjectsSummaryVM? = null

    internal var project: PR_Project? = null

    private var documentDownloader: DocumentDownloader? = null

    private val signal: SignalImpl<Any?> = d_2.x(Signal)

    override suspend fun onSubscribe(lifetime: LifetimeSource, user: UserSession, connection: PropertyImpl<ActiveWorkspaceAccess?>, navigation: Navigation) {
        // Progress is shown first so the view has a state while the project check and settings
        // load suspend.
        registerViewModel(ProjectDashboardContract.ViewModel.ConnectivityViewProgress(true))

        // When the user has no project available for the dashboard, the presenter stops here, so
        // documentDownloader and summaryVm stay null and the actions that use them become no-ops
        // through the safe calls.
        if (!user.workspace.client.hasAvailableProjects(ProjectSelectionContract.ProjectSelectionMode.PROJECT_DASHBOARD)) {
            registerViewModel(ProjectDashboardContract.ViewModel.EmptyState(emptyProjects = true, emptySettings = false))
            return
        }

        documentDownloader = DocumentDownloader(lifetime, user.endpoint, user.workspace.client, fragment.requireActivity())

        val settingsVm = AndroidProjectsDashboardSettingsVM(
            lifetime = lifetime,
            enabledDashboardSettings = ((fragment.requireActivity().applicationContext as App).workspaceConnection.workspaces.value as WorkspacesImpl).dashboardSettings
        )

        settingsVm.reloadDashboardSettings()

        val loaded = settingsVm.isLoaded
        // Widget settings must be loaded before enabledWidgets is read, otherwise the first
        // summary would be built from an unloaded widget set.
        loaded.awaitTrue(lifetime)
        logger.trace { "SettingsVm is ready" }

        // A new ProjectsSummaryVM is created every time the enabled widget set changes, and
        // summaryVm is repointed to the latest one so SelectedProject acts on the current scope.
        settingsVm.enabledWidgets.forEach(lifetime) { widgets ->
            val summary = ProjectsSummaryVM(
                lifetime = lifetime,
                client = user.workspace.client,
                projectsScope = DashboardWidgetProjectsScope.Visible(widgets)
            )
            summaryVm = summary

            // Each emission of summary data rebuilds the whole widget list from scratch and
            // replaces the previous one, so no incremental state carries over between emissions.
            summary.data.forEach(lifetime) { data ->
                val projectComplete = data?.projectComplete ?: return@forEach
                project = data.project

                val widgetList = ArrayList<ProjectDashboardContract.ProjectWidget>()
                addReviewWidget(
                    widgetList,
                    lifetime,
                    user,
                    projectComplete,
                    navigation,
                    "reviews_header",
                    "reviews_collapse",
                    "reviews_empty",
                    R.string.review_header,
                    R.string.placeholder_review_empty,
                    data.reviews,
                    { settingsVm.crCollapsePreferred.value },
                    { collapsed -> settingsVm.setCrCollapsePreferred(collapsed) }
                )
                // Each folder receives the total folder count so its position is computed relative
                // to the whole favorites group.
                data.favoriteFolders.forEach { folder ->
                    addFolders(widgetList, data.favoriteFolders.size, folder, lifetime, user, data.projectKey)
                }
                registerViewModel(ProjectDashboardContract.ViewModel.WidgetList(widgetList))
            }
        }
    }

    override suspend fun handleAction(
        lifetime: Lifetime,
        user: UserSession,
        navigation: Navigation,
        action: ProjectDashboardContract.Action) = onAction(user, action as ProjectDashboardContract.Action)

    private suspend fun onAction(
        user: UserSession,
        action: ProjectDashboardContract.Action
    ) {
        val workspace = user.workspace
        when (action) {
            ProjectDashboardContract.Action.ShowProjectMenu ->
                showProjectMenu(appContext, fragment, user, project)
            is ProjectDashboardContract.Action.SelectedProject ->
                try {
                    // A failed project lookup (for example an unknown or inaccessible id) is
                    // reported as an empty state instead of propagating out of the action handler.
                    val projectRef = user.workspace.client.apiService.projects().getProjectRef(ProjectIdentifier.Id(action.projectId))
                    // Changing the scope on the existing summary makes its data flow emit again,
                    // which rebuilds the widget list for the chosen project.
                    summaryVm?.projectsScope?.value = DashboardWidgetProjectsScope.Single(projectRef)
                } catch (e: Exception) {
                    registerViewModel(ProjectDashboardContract.ViewModel.EmptyState(emptyProjects = true, emptySettings = true))
                }
            is ProjectDashboardContract.Action.CancelDownloading -> documentDownloader?.cancelDownload(action.docBodyId, true)
            is ProjectDashboardContract.Action.Download ->
                if (action.openOnDownloaded)
                    // Only this branch opens the file once downloaded; download errors are
                    // swallowed here, and the plain download path passes no callbacks.
                    documentDownloader?.download(action.docBodyId, action.fileName, onDownloaded = { downloadedFile ->
                        fragment.startActivity(downloadedFile.openIntent(appContext))
                    }, onError = {})
                else
                    documentDownloader?.download(action.docBodyId, action.fileName)

            is ProjectDashboardContract.Action.RemoveBoardFromFav -> user.workspace.launch {
                user.workspace.client.apiService.toStar().unstar(action.board.id, StarredItemKind.PlanningIssueBoard)
            }
            is ProjectDashboardContract.Action.RemoveRepoFromFav -> user.workspace.launch {
                unstarRepositoryFromFav(user, action)
            }
            is ProjectDashboardContract.Action.RemoveDocFromFav -> user.workspace.launch {
                unstarDocumentFromFav(user, action)
            }
            is ProjectDashboardContract.Action.ArchiveDoc -> {
                with(action.document) {
                    val proxy = workspace.client.apiService.createDocumentsProxy()
                    // Folders are archived while other documents are deleted, so the same action
                    // has different reversibility depending on document type.
                    if (type == DocumentType.FOLDER)
                        proxy.archiveDocument(id)
                    else
                        proxy.deleteDocument(id)
                }
            }
            is ProjectDashboardContract.Action.RenameDoc -> {
                with(action.document) {
                    val proxy = workspace.client.apiService.createDocumentsProxy()
                    // Renaming a folder goes through moveDocument, whereas other documents are
                    // renamed through updateDocument.
                    if (type == DocumentType.FOLDER)
                        proxy.moveDocument(id, action.newName)
                    else
                        proxy.updateDocument(id, action.newName)
                }
            }
            is ProjectDashboardContract.Action.AddDocTodo ->
                user.workspace.todoList.addTodo(action.document.url, null, TodoOrigin.DOCUMENT)
            is ProjectDashboardContract.Action.RemoveDocTodo ->
                user.workspace.todoList.removeTodo(action.document.url, origin = TodoOrigin.DOCUMENT)
            is ProjectDashboardContract.Action.AddReviewTodo ->
                user.workspace.todoList.addTodo(action.review.review.url, null, TodoOrigin.CODE_REVIEW)
            is ProjectDashboardContract.Action.RemoveReviewTodo ->
                user.workspace.todoList.removeTodo(action.review.review.url, origin = TodoOrigin.CODE_REVIEW)
            is ProjectDashboardContract.Action.CloseReview -> {
                val review = action.review.review

                asCodeReviewService(user.workspace.client.apiService)
                    .setReviewState(
                        projectId = ProjectIdentifier.Id(review.projectId),
                        reviewId = ReviewIdentifier.Id(review.id),
                        codeReviewState = CodeReviewState.Closed
                    )
            }
        }
    }

    private fun addReviewWidget(
        list: ArrayList<ProjectDashboardContract.ProjectWidget>,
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
        val headerTitle = appContext.getString(headerTitleRes)
        // The header always carries the full review count, even when the section is collapsed.
        list.add(ProjectDashboardContract.ProjectWidget.SubSectionHeader(headerId, headerTitle, reviews.size))
        val widget: ProjectDashboardContract.ProjectWidget
        if (reviews.isNotEmpty()) {
            // once reviews can be hidden, the collapse option takes a position of its own
            val positionCount = if (reviews.size <= 2) reviews.size else reviews.size + 1
            val preparedReviews = reviews.mapIndexed { index, item ->
                val review = item.review
                val participants = item.participants
                val authors = participants.authors
                val author = authors.firstOrNull()
                val authorProfile = author?.user?.resolve()
                val authorStatus = author?.let { it.computeParticipantStatus(participants, review) }
                val reviewers = participants.reviewers.map { reviewer ->
                    reviewer.user.resolveOrNull() to reviewer.computeParticipantStatus(participants, review)?.badgeKind
                }
                // Positions are computed against positionCount, not against the number of rows
                // shown, so in the collapsed state the first two reviews keep the positions they
                // would have among all of them.
                val position = positionInList(index, positionCount)
                @Suppress("UNCHECKED_CAST")
                val todoStatuses = session.workspace.todoList.model.statuses.value as Map<String, TodoStatus>
                val canEdit = CodeReviewUtils.canEditReview(review, projectComplete, session.workspace, session.userId)
                val record = item.review
                val reviewProperty = record.property(session.workspace.client)
                val isMergeRequest = review is MergeRequestRecord
                val branchPair = if (review is MergeRequestRecord) review.branchPair() else null
                val url = Navigator.projects.getProjectLocation(review.projectKey).review(review.number)
                    .absoluteHref(session.endpoint.serverUrl)
                val openAction = BackgroundAction(lifetime, mainContext) {
                    navigation.openReview(item.review)
                }
                val info = ProjectDashboardContract.CodeReviewInfo(
                    record.id,
                    record.title,
                    record.projectId,
                    lifetime,
                    lifetime.toAndroidUiProperty(reviewProperty.map(lifetime) { it.title }),
                    formatReviewDate(review.createdAt),
                    authorProfile?.displayName(null),
                    authorProfile,
                    authors.size,
                    authorStatus,
                    session.imageLoader,
                    openAction,
                    branchPair,
                    item.discussionCounter?.counter,
                    reviewers,
                    lifetime.toAndroidUiProperty(PropertyImpl(ProjectDashboardContract.CodeReviewListState.OPEN)),
                    url,
                    isMergeRequest,
                    todoStatuses[review.id],
                    canEdit,
                    canEdit && review.state == CodeReviewState.Opened,
                    false
                )
                ProjectDashboardContract.ProjectWidget.CodeReview(record.id, lifetime, info, position)
            }
            // hiddenCount is computed before the size check and is only meaningful when there are
            // more than two reviews; with five reviews it is 3, the number of rows beyond the
            // first two.
            val hiddenCount = preparedReviews.size - 2
            // Early return skips adding a trailing widget: two or fewer reviews get neither a
            // collapse option nor an empty widget.
            if (preparedReviews.size <= 2) {
                list.addAll(preparedReviews)
                return
            }
            // Collapsing only trims what is added to the list; every review is still prepared
            // above, so toggling the preference re-emits from the same data without refetching.
            widget = if (isCollapsed()) {
                list.addAll(preparedReviews.take(2))
                val text = appContext.resources.getQuantityString(2131820560, hiddenCount, hiddenCount)
                ProjectDashboardContract.ProjectWidget.CollapseOption(
                    collapseOptionId,
                    text,
                    ProjectDashboardContract.CollapseOptionType.EXPAND,
                    BackgroundAction(lifetime, mainContext) { setCollapsed(false) }
                )
            } else {
                list.addAll(preparedReviews)
                val text = appContext.resources.getQuantityString(2131820556, hiddenCount, hiddenCount)
                ProjectDashboardContract.ProjectWidget.CollapseOption(
                    collapseOptionId,
                    text,
                    ProjectDashboardContract.CollapseOptionType.COLLAPSE,
                    BackgroundAction(lifetime, mainContext) { setCollapsed(true) }
                )
            }
        } else {
            // With no reviews, the section is the header followed by a single empty-state row.
            widget = ProjectDashboardContract.ProjectWidget.EmptyWidget(emptyWidgetId, appContext.getString(emptyStateMessageRes))
        }
        list.add(widget)
    }

    companion object : KLogging() {
        private fun addFolders(
            list: ArrayList<ProjectDashboardContract.ProjectWidget>,
            count: Int,
            folder: DocumentFolder,
            lifetime: Lifetime,
            session: UserSession,
            projectKey: String
        ) {
            // list.size is used as the index, so the position depends on how many widgets the
            // review section already added; the index starts above zero rather than at the
            // folder's own ordinal among favoriteFolders.
            val position = positionInList(list.size, count)
            val url = Navigator.documents.folder(folder.id, null).absoluteHref(session.endpoint.serverUrl)
            val permissions = folder.permissionsChecker(session.workspace.client.arena)
            val folderProperty = folder.property(session.workspace.client)
            val id = folder.id
            list.add(
                ProjectDashboardContract.ProjectWidget.FavoriteDocument(
                    id,
                    lifetime,
                    id,
                    ProjectKeyId(key = projectKey),
                    lifetime.toAndroidUiProperty(folderProperty.map(lifetime) { it.name }),
                    DocumentType.FOLDER,
                    folder.getRecordIcon(),
                    position,
                    url,
                    permissions.hasPermission(FolderPermissions.ArchiveDocuments),
                    permissions.hasPermission(FolderPermissions.EditDocuments),
                    null
                )
            )
        }
    }
}
