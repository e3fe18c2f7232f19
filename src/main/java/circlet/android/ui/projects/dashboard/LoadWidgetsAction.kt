/*
 * Builds the row list for a project dashboard from its widget view models and hands it to the
 * presenter as one Widgets view model. The action is invoked like a function with a lifetime. It
 * walks the widgets in order and, for documents, code reviews, repositories, boards and issues,
 * appends a section header. After the header comes item rows, an empty-state row, or a capped
 * slice plus an expand or collapse row. Most sections are gated by a project right on the complete
 * project, and unknown widget kinds add nothing. Collapse toggles run on the presenter's IO
 * context, with state kept in shared preferences, AppSettings or the widget itself.
 */
package circlet.android.ui.projects.dashboard

import circlet.android.app.AppSettings
import circlet.android.app.workspace.LocalFeatureFlags
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.BackgroundAction
import circlet.android.runtime.androidUiProperty
import circlet.android.runtime.utils.ColorUtils
import circlet.android.ui.common.navigation.Navigation
import circlet.android.ui.documents.DocumentType
import circlet.android.ui.documents.getRecordIcon
import circlet.android.ui.projects.ProjectKeyId
import circlet.android.ui.projects.dashboard.ProjectDashboardContract.BoardWidget
import circlet.android.ui.projects.dashboard.ProjectDashboardContract.CollapseOptionType
import circlet.android.ui.projects.dashboard.ProjectDashboardContract.ProjectWidget
import circlet.android.ui.projects.dashboard.ProjectDashboardContract.ProjectWidget.CollapseOption
import circlet.android.ui.projects.dashboard.ProjectDashboardContract.ProjectWidget.EmptyWidget
import circlet.android.ui.projects.dashboard.ProjectDashboardContract.ProjectWidget.FavoriteDocument
import circlet.android.ui.projects.dashboard.ProjectDashboardContract.ProjectWidget.FavoriteRepository
import circlet.android.ui.projects.dashboard.ProjectDashboardContract.ProjectWidget.FavouriteBoard
import circlet.android.ui.projects.dashboard.ProjectDashboardContract.ProjectWidget.SectionHeader
import circlet.android.ui.projects.dashboard.ProjectDashboardContract.ProjectWidget.UnresolvedIssues
import circlet.android.ui.projects.dashboard.ProjectDashboardContract.RepositoryAdditionalInfo
import circlet.android.ui.projects.dashboard.ProjectDashboardContract.ViewModel
import circlet.client.api.Document
import circlet.client.api.Navigator
import circlet.client.api.PR_Project
import circlet.client.api.PR_ProjectComplete
import circlet.client.api.ProjectLocation
import circlet.client.api.TextDocumentBodyInfo
import circlet.code.mobile.RepositoriesDashboardWidgetVM
import circlet.code.mobile.ReviewDashboardWidgetVM
import circlet.common.permissions.ArchiveDocuments
import circlet.common.permissions.EditDocuments
import circlet.common.permissions.VcsRead
import circlet.common.permissions.ViewBoard
import circlet.common.permissions.ViewDocuments
import circlet.common.permissions.ViewIssues
import circlet.documents.documentPermissionsChecker
import circlet.kb.mobile.DocumentsDashboardWidgetVM
import circlet.mobile.DashboardWidgetVM
import circlet.planning.ChecklistDocumentBody
import circlet.planning.mobile.BoardsDashboardWidgetVM
import circlet.planning.mobile.IssuesWithStatusDashboardWidgetVM
import circlet.platform.api.Ref
import circlet.platform.api.format
import circlet.platform.api.formatDateRange
import circlet.platform.client.property
import circlet.platform.client.resolveOrThrow
import com.jetbrains.space.R
import libraries.coroutines.extra.Lifetime
import libraries.io.formatFileSize
import runtime.date.DateFormat
import runtime.reactive.property.map
import runtime.routing.Location

/**
 * Callable action with the shape (Lifetime, Any?) -> Unit, so it can be passed wherever such a
 * callback is expected. The constructor holds everything the build needs: the presenter that owns
 * the resulting view model, the widget view models in display order, the project summary and
 * complete project used for right checks, the user session for workspace, endpoint and
 * permissions, and the navigation passed to the review sections.
 */
internal class LoadWidgetsAction(
    private val presenter: ProjectDashboardPresenter,
    private val widgets: List<DashboardWidgetVM>,
    private val project: PR_Project,
    private val complete: PR_ProjectComplete,
    private val session: UserSession,
    private val navigation: Navigation
) : (Lifetime, Any?) -> kotlin.Unit {
    /**
     * Builds the whole list synchronously and registers it once at the end; the second argument is
     * ignored. The lifetime is given to every reactive property, row and background action created
     * here, so they share its scope. Inside the with block, names such as appContext, ioContext,
     * positionInList, setDocumentsCollapsed and registerViewModel resolve against the presenter.
     */
    override fun invoke(lifetime: Lifetime, ignored: Any?) {
        // The presenter becomes the implicit receiver here, so its members are found before this
        // class's own members when a name exists in both.
        with(presenter) {
            // The label forces the constructor's project; an unlabelled project would resolve to a
            // presenter member of that name first, if one exists.
            val projectId = this@LoadWidgetsAction.project.projectId
            // Rows are appended in widget order, so each section's header directly precedes its
            // items and the sections keep the order of the widgets list.
            val list = mutableListOf<ProjectWidget>()
            // Each branch appends its rows only when the project right holds; without it the
            // branch adds nothing, not even a header.
            widgets.forEach { widget ->
                when (widget) {
                    is DocumentsDashboardWidgetVM -> if (session.workspace.permissions.hasProjectRight(complete, ViewDocuments)) {
                        // The header's options action opens the full document list for this
                        // project id.
                        list.add(
                            SectionHeader(
                                "DocumentsHeader",
                                appContext.getString(R.string.project_dashboard_widget_favorite_documents),
                                R.drawable.documents_favorite,
                                null,
                                OpenAllDocumentsAction(presenter, projectId)
                            )
                        )
                        // Snapshot of the reactive values taken at build time; later changes do
                        // not update this list unless the action runs again.
                        val documents = widget.documents.value
                        val projectKey = widget.project.key.key
                        // Folders and documents are counted together because they share one
                        // section and one position sequence.
                        val totalCount =
                            documents.size +
                            widget.topLevelFolders.value.size +
                            widget.nestedFolders.value.size
                        // One more position for the collapse option when not all items fit
                        val maxWidgetItemsCount = if (totalCount <= 6) totalCount else totalCount + 1
                        // Zero folders and documents produce only the empty-state row under the
                        // header.
                        if (totalCount > 0) {
                            // Rows are collected here first, so the collapse check below can
                            // decide how many of them reach the outer list.
                            val documentsWrappers = mutableListOf<ProjectWidget>()
                            // Top-level folders come first, then nested folders, then documents.
                            // The folder helper receives the same wrapper list and the position
                            // total computed above.
                            widget.topLevelFolders.value.forEach { folder ->
                                ProjectDashboardPresenter.addFolderItem(
                                    documentsWrappers,
                                    maxWidgetItemsCount,
                                    folder,
                                    lifetime,
                                    session,
                                    projectKey
                                )
                            }
                            // Nested folders follow the top-level ones, so they continue the same
                            // position sequence.
                            widget.nestedFolders.value.forEach { folder ->
                                ProjectDashboardPresenter.addFolderItem(
                                    documentsWrappers,
                                    maxWidgetItemsCount,
                                    folder,
                                    lifetime,
                                    session,
                                    projectKey
                                )
                            }
                            // Each favourite document becomes one row, with its position based on
                            // how many rows the wrapper list already holds, including any folder
                            // rows.
                            documents.forEach { o ->
                                val body = o.bodyInfo
                                // Checklist and text bodies are matched explicitly. Any other body
                                // type, including a null body, is shown as a file.
                                val type = when (body) {
                                    is ChecklistDocumentBody -> DocumentType.CHECKLIST
                                    is TextDocumentBodyInfo -> DocumentType.TEXT
                                    else -> DocumentType.FILE
                                }
                                // A null body gives a null id, which the row constructor below
                                // replaces with its fallback.
                                val bodyId = body?.bodyId
                                // The index is the current wrapper count. With 2 folders already
                                // added, the first document gets index 2 out of
                                // maxWidgetItemsCount.
                                val position = positionInList(documentsWrappers.size, maxWidgetItemsCount)
                                val documentsLocation = Navigator.documents
                                // The absolute web link is built from the document's route and the
                                // session endpoint, for sharing or opening in a browser.
                                val browseDocumentUrl =
                                    Location.absoluteHref(documentsLocation.documentLocation(o.id), session.endpoint.baseUrl)
                                val workspace = session.workspace
                                val me = workspace.me.value
                                val arenaManager = workspace.client.arenaManager
                                // Rights are checked for the current user, referenced through
                                // their id and arena id in the client's arena manager.
                                val documentPermissionsChecker =
                                    o.documentPermissionsChecker(
                                        Ref(me.id, me.arenaId, arenaManager),
                                        workspace.client.arenaManager
                                    )
                                // To-do statuses grouped by file, looked up by document id below;
                                // a document without an entry gets a null status.
                                val statuses = session.workspace.todoList.itemsByCategories.itemsByFile.value
                                val documentProperty = o.property<Document>(session.workspace.client)
                                val projectKeyId = ProjectKeyId(key = projectKey)
                                // The title stays live: it maps the document property to its title
                                // for this lifetime and wraps it for UI observation, so renames
                                // show without rebuilding the list.
                                val titleProperty =
                                    androidUiProperty(lifetime, documentProperty.map(lifetime) { doc -> doc.title })
                                val customIcon = o.getRecordIcon()
                                // Archive rights are stored as the move right, next to the edit
                                // right, for the row's actions.
                                val hasMoveRight = documentPermissionsChecker.hasRight(ArchiveDocuments)
                                val hasEditRight = documentPermissionsChecker.hasRight(EditDocuments)
                                val todoStatus = statuses[o.id]
                                val favoriteDocument =
                                    FavoriteDocument(
                                        o.id,
                                        lifetime,
                                        bodyId ?: "",
                                        projectKeyId,
                                        titleProperty,
                                        type,
                                        customIcon,
                                        position,
                                        browseDocumentUrl,
                                        hasMoveRight,
                                        hasEditRight,
                                        todoStatus
                                    )
                                documentsWrappers.add(favoriteDocument)
                            }

                            // Number of rows hidden beyond the first six. It can be negative, but
                            // it is only used when there are more than six rows. With 9 rows it is
                            // 3.
                            val collapsedItemsCount = documentsWrappers.size - 6
                            // At most six document rows show while collapsed, and a collapse
                            // option appears only past that limit.
                            if (documentsWrappers.size > 6) {
                                // The stored flag defaults to true, so the section starts
                                // collapsed until the user expands it.
                                if (AppSettings.sharedPrefs.getBoolean("documentsWidgetCollapsed", true)) {
                                    // Collapsed: the first six rows, then an expand option whose
                                    // plural text uses the hidden count, for example 3 of 9.
                                    list.addAll(documentsWrappers.take(6))
                                    // The expand action writes the new state on the IO context
                                    // through the presenter; ioContext must be non-null here or
                                    // the !! throws.
                                    list.add(
                                        CollapseOption(
                                            "DocumentsCollapseOption",
                                            appContext.resources.getQuantityString(
                                                R.plurals.dashboard_showMoreDocuments,
                                                collapsedItemsCount,
                                                collapsedItemsCount
                                            ),
                                            CollapseOptionType.EXPAND,
                                            BackgroundAction(lifetime, ioContext!!) { setDocumentsCollapsed(false) }
                                        )
                                    )
                                } else {
                                    // Expanded: all rows, then a collapse option using the same
                                    // hidden count for its plural text.
                                    list.addAll(documentsWrappers)
                                    list.add(
                                        CollapseOption(
                                            "DocumentsCollapseOption",
                                            appContext.resources.getQuantityString(
                                                R.plurals.dashboard_showLessDocuments,
                                                collapsedItemsCount,
                                                collapsedItemsCount
                                            ),
                                            CollapseOptionType.COLLAPSE,
                                            BackgroundAction(lifetime, ioContext!!) { setDocumentsCollapsed(true) }
                                        )
                                    )
                                }
                            } else {
                                // Six or fewer rows always show in full, with no collapse option.
                                list.addAll(documentsWrappers)
                            }
                        } else {
                            // The empty state stays under the header, so the section is still
                            // visible with no favourites.
                            list.add(
                                EmptyWidget(
                                    "EmptyDocuments",
                                    appContext.getString(R.string.project_dashboard_empty_state_favorite_documents)
                                )
                            )
                        }
                    }

                    is ReviewDashboardWidgetVM -> {
                        // The review section has no right check here and always gets a header.
                        val title = appContext.getString(R.string.project_dashboard_widget_code_reviews)
                        // The header gets an options action only when the local mdRightPanel flag
                        // is on; otherwise the header has no options handler.
                        val onOptionsClickLambda: (() -> Unit)? =
                            if (!LocalFeatureFlags.mdRightPanel) null
                            else OpenAllReviewsAction(presenter, widget)
                        // One shared header covers both review sub-sections added below.
                        list.add(
                            SectionHeader(
                                "codeReviews",
                                title,
                                R.drawable.ic_needs_my_review_widget,
                                null,
                                onOptionsClickLambda
                            )
                        )
                        // Sub-section for reviews awaiting the user. The three string keys name
                        // its header, collapse and empty rows, and its collapse state is read and
                        // written through AppSettings.needsMyReviewCollapsed.
                        ProjectDashboardPresenter.addReviewsSection(
                            list,
                            presenter,
                            lifetime,
                            session,
                            complete,
                            navigation,
                            "NeedsReviewHeader",
                            "NeedsMyReviewCollapseOption",
                            "EmptyNeedsReview",
                            R.string.CodeReview_SectionNeed_MyReview,
                            R.string.content_no_need_my_review_widget,
                            widget.reviewerReviews.value,
                            { AppSettings.needsMyReviewCollapsed },
                            { collapsed: Boolean -> AppSettings.needsMyReviewCollapsed = collapsed }
                        )
                        // Sub-section for reviews the user authored, built by the same helper with
                        // its own row keys and collapse state in
                        // AppSettings.includesMyChangesCollapsed.
                        ProjectDashboardPresenter.addReviewsSection(
                            list,
                            presenter,
                            lifetime,
                            session,
                            complete,
                            navigation,
                            "IncludesMyChangesHeader",
                            "IncludesMyChangesWidgetCollapseOption",
                            "EmptyIncludesMyChanges",
                            R.string.CodeReview_SectionIncludes_MyChanges,
                            R.string.content_no_included_my_changes_widget,
                            widget.authoredReviews.value,
                            { AppSettings.includesMyChangesCollapsed },
                            { collapsed: Boolean -> AppSettings.includesMyChangesCollapsed = collapsed }
                        )
                    }

                    is RepositoriesDashboardWidgetVM -> if (session.workspace.permissions.hasProjectRight(complete, VcsRead)) {
                        // The header's options action opens all repositories for this widget.
                        list.add(
                            SectionHeader(
                                "RepositoriesHeader",
                                appContext.getString(R.string.project_dashboard_widget_favorite_repositories),
                                R.drawable.ic_repositories_widget,
                                null,
                                OpenAllRepositoriesAction(presenter, widget)
                            )
                        )
                        // Favourite repositories with optional extra stats, read once at build
                        // time.
                        val repositories = widget.favoriteRepositoryInfos.value
                        val reposList = mutableListOf<FavoriteRepository>()
                        // No favourites gives only the empty-state row.
                        if (repositories.isEmpty()) {
                            list.add(
                                EmptyWidget(
                                    "EmptyRepositories",
                                    appContext.getString(R.string.project_dashboard_empty_state_favorite_repositories)
                                )
                            )
                        } else {
                            // Past five repositories, one more slot is reserved for the collapse
                            // option. For example, 7 repos give a total of 8 for positions.
                            val totalItemsCount = if (repositories.size > 5) repositories.size + 1 else repositories.size
                            // Positions use the plain repository index, because repository rows
                            // are the only items in this section.
                            repositories.forEachIndexed { i, repo ->
                                val positions = positionInList(i, totalItemsCount)
                                val widgetAdditionalInfo = repo.additionalInfo
                                // Stats are optional; when missing, the row has no additional
                                // info.
                                val repoActivityInfo = widgetAdditionalInfo?.stats
                                val repoAdditionalInfo =
                                    repoActivityInfo?.let {
                                        // Only the last 30 day values are kept for the activity
                                        // chart. Each entry's second component is the value
                                        // plotted.
                                        val repoActivityStats =
                                            repoActivityInfo.activity?.days
                                                ?.map { pair -> pair.second }
                                                ?.takeLast(30)
                                        // Values are scaled against the largest one and floored at
                                        // 0.05 so every bar stays visible. Counts 0, 5 and 10
                                        // become 0.05, 0.5 and 1.0. When all values are zero, 0/0
                                        // is NaN and each becomes 0.05.
                                        val activityCommitsData =
                                            repoActivityStats
                                                ?.run {
                                                    val maxCommitsData = max()
                                                    map { elem ->
                                                        val activity = elem.toFloat() / maxCommitsData
                                                        if (activity < 0.05 || activity.isNaN()) 0.05f else activity
                                                    }
                                                }
                                        // Size is formatted as a file size, counts as plain
                                        // strings, and the last commit date as day, month and
                                        // year, or null when there is none.
                                        RepositoryAdditionalInfo(
                                            formatFileSize(repoActivityInfo.size),
                                            repoActivityInfo.commitsCount.toString(),
                                            repoActivityInfo.pullRequestsCount.toString(),
                                            repoActivityInfo.lastCommitDate?.format(DateFormat.DAY_MONTH_AND_YEAR),
                                            activityCommitsData
                                        )
                                    }
                                val projectRepositoriesLocation =
                                    Navigator.projects().getProjectLocation(widget.project.key)
                                // Browser link to the repository page inside this project.
                                val repositoryUrl =
                                    Location.absoluteHref(
                                        projectRepositoriesLocation.repository(repo.repo.name),
                                        session.endpoint.baseUrl
                                    )
                                // The row id is the external id when present and the name
                                // otherwise. The name and project key identify the repository for
                                // the row's actions.
                                val favoriteRepository =
                                    FavoriteRepository(
                                        repo.repo.externalId ?: repo.repo.name,
                                        repo.repo.name,
                                        widget.project.key.key,
                                        repoAdditionalInfo,
                                        positions,
                                        repositoryUrl
                                    )
                                reposList.add(favoriteRepository)
                            }
                            // Repositories hidden beyond the first five; it only matters when
                            // there are more than five.
                            val collapsedItemsCount = reposList.size - 5
                            // More than five repositories bring a collapse option; five or fewer
                            // all show.
                            if (reposList.size > 5) {
                                // Repository collapse state lives on the widget view model, not in
                                // shared preferences.
                                if (widget.collapsed.value) {
                                    // Collapsed: five rows, then an expand option with the hidden
                                    // count in its plural text.
                                    list.addAll(reposList.take(5))
                                    list.add(
                                        CollapseOption(
                                            "ReposCollapseOption",
                                            appContext.resources.getQuantityString(
                                                R.plurals.repo_widget_show_more,
                                                collapsedItemsCount,
                                                collapsedItemsCount
                                            ),
                                            CollapseOptionType.EXPAND,
                                            BackgroundAction(lifetime, ioContext!!) {
                                                // Runs on the IO context through BackgroundAction;
                                                // it only changes the widget's state.
                                                widget.setCollapsed(false)
                                            }
                                        )
                                    )
                                } else {
                                    // Expanded: every repository row, then a collapse option.
                                    list.addAll(reposList)
                                    list.add(
                                        CollapseOption(
                                            "ReposCollapseOption",
                                            appContext.resources.getQuantityString(
                                                R.plurals.repo_widget_show_less,
                                                collapsedItemsCount,
                                                collapsedItemsCount
                                            ),
                                            CollapseOptionType.COLLAPSE,
                                            BackgroundAction(lifetime, ioContext!!) {
                                                // Collapses the widget again through its own setter
                                                // on the IO context.
                                                widget.setCollapsed(true)
                                            }
                                        )
                                    )
                                }
                            } else {
                                // Five or fewer repositories: all rows, no collapse option.
                                list.addAll(reposList)
                            }
                        }
                    }

                    is BoardsDashboardWidgetVM -> if (session.workspace.permissions.hasProjectRight(complete, ViewBoard)) {
                        // The header's options action opens all boards for this project id.
                        list.add(
                            SectionHeader(
                                "IssueBoards",
                                appContext.getString(R.string.board_widget_title),
                                R.drawable.ic_board_widget,
                                null,
                                OpenAllBoardsAction(presenter, projectId)
                            )
                        )

                        // Local helper that adds the boards empty-state row.
                        fun showDefaultEmptyBoardsWidget() {
                            list.add(
                                EmptyWidget(
                                    "EmptyBoards",
                                    appContext.getString(R.string.project_dashboard_empty_state_favorite_boards)
                                )
                            )
                        }

                        // Transform widget into UI model
                        val boards = widget.widgets.value
                        // No board widgets gives only the empty-state row.
                        if (boards.isEmpty()) {
                            showDefaultEmptyBoardsWidget()
                        } else {
                            // Past three boards, one slot is reserved for the collapse option. For
                            // example, 5 boards give a total of 6.
                            val maxWidgetItemsCount = if (boards.size > 3) boards.size + 1 else boards.size
                            val boardsList = mutableListOf<FavouriteBoard>()
                            // Each board widget becomes a favourite-board row holding a board card
                            // model.
                            boards.forEachIndexed { i, o ->
                                val board = o.widget.board.resolveOrThrow()
                                val record = o.widget
                                val from = record.startDate
                                val to = record.endDate
                                // A date range is formatted only when both start and end dates
                                // exist.
                                val dateDiapason = if (from != null && to != null) {
                                    formatDateRange(from, to)
                                } else {
                                    ""
                                }
                                val position = positionInList(i, maxWidgetItemsCount)
                                // The board route is built from the project's own location, so the
                                // link points at the board inside its project.
                                val projectLocation = ProjectLocation.issueBoard(
                                    Navigator.projects().getProjectLocation(o.project.key),
                                    board.name
                                )
                                val boardUrl =
                                    Location.absoluteHref(projectLocation, session.endpoint.baseUrl)
                                // Per-column values are scaled to the largest column. Values 2, 4
                                // and 8 become 0.25, 0.5 and 1.0. If the largest is zero or the
                                // list is empty, every value maps to 0. Missing data gives an
                                // empty list in the card.
                                val workedPercents = record.data?.perColumns?.let { values ->
                                    val maxValue = values.maxOfOrNull { value -> value.toFloat() } ?: 0f
                                    values.map { value -> if (maxValue > 0f) value.toFloat() / maxValue else 0f }
                                }

                                // The board card gets the lifetime and the session image loader
                                // for its own loading, plus the project id and the board link.
                                val boardWidget =
                                    BoardWidget(
                                        record.id,
                                        board.name,
                                        dateDiapason,
                                        workedPercents ?: emptyList(),
                                        lifetime,
                                        session.imageLoader,
                                        o.project.projectId,
                                        boardUrl
                                    )

                                val favouriteBoard =
                                    FavouriteBoard(
                                        record.id,
                                        boardWidget,
                                        position
                                    )

                                boardsList.add(favouriteBoard)
                            }

                            // Boards hidden beyond the first three; only used when there are more
                            // than three.
                            val collapsedItemsCount = boardsList.size - 3
                            // Three or fewer boards show in full with no collapse option.
                            if (boardsList.size <= 3) {
                                list.addAll(boardsList)
                            } else {
                                // The stored flag defaults to true, so boards start collapsed
                                // until expanded.
                                if (AppSettings.sharedPrefs.getBoolean("boardsWidgetCollapsed", true)) {
                                    // Collapsed: three board rows plus an expand option whose
                                    // plural text uses the hidden count.
                                    list.addAll(boardsList.take(3))
                                    list.add(
                                        CollapseOption(
                                            "BoardsCollapseOption",
                                            appContext.resources.getQuantityString(
                                                R.plurals.show_more_boards_widget,
                                                collapsedItemsCount,
                                                collapsedItemsCount
                                            ),
                                            CollapseOptionType.EXPAND,
                                            BackgroundAction(lifetime, ioContext!!) { setBoardsCollapsed(false) }
                                        )
                                    )
                                } else {
                                    // Expanded: all board rows plus a collapse option that stores
                                    // the collapsed state again.
                                    list.addAll(boardsList)
                                    list.add(
                                        CollapseOption(
                                            "BoardsCollapseOption",
                                            appContext.resources.getQuantityString(
                                                R.plurals.show_less_boards_widget,
                                                collapsedItemsCount,
                                                collapsedItemsCount
                                            ),
                                            CollapseOptionType.COLLAPSE,
                                            BackgroundAction(lifetime, ioContext!!) { setBoardsCollapsed(true) }
                                        )
                                    )
                                }
                            }
                        }
                    }

                    is IssuesWithStatusDashboardWidgetVM -> {
                        // Issues are shown only with the view-issues right. Without it this branch
                        // adds nothing.
                        if (session.workspace.permissions.hasProjectRight(complete, ViewIssues)) {
                            // The header's options action opens all issues for this project id.
                            list.add(
                                SectionHeader(
                                    "IssuesHeader",
                                    appContext.getString(R.string.project_dashboard_widget_issues),
                                    R.drawable.ic_issue_widget,
                                    null,
                                    OpenAllIssuesAction(presenter, projectId)
                                )
                            )
                            for (status in widget.statuses.value) {
                                // Each status in the for-me-and-unresolved list is turned into a
                                // display color resolved against the app context.
                                val currentStatuses =
                                    status.forMeAndUnresolvedStatuses.map { s ->
                                        ColorUtils.resolveStatusColor(s, appContext, 2131034148)
                                    }
                                if (list.add(
                                        UnresolvedIssues(
                                            projectId,
                                            status.forMeAndUnresolved,
                                            currentStatuses.toList()
                                        )
                                    )
                                ) {
                                    break
                                }
                            }
                        }
                    }

                    else -> {}
                }
            }
            // The single hand-off of the built rows. Nothing is registered while building, so a
            // throw above leaves the previous view model in place.
            registerViewModel(ViewModel.Widgets(list))
        }
    }
}
