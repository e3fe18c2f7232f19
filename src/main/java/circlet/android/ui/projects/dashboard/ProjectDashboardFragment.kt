/*
 * Shows the project dashboard: a header with the project name, a list of favorite widgets
 * (documents, boards, repositories, code reviews), an empty state and a connectivity progress
 * view. Taps in the widget adapter either navigate straight away or open bottom-sheet menus, and
 * menu choices become Actions for the presenter. The presenter answers through renderViewModel,
 * which fills the views, opens other screens or drives file downloads. The inflated layout is kept
 * across view recreation, and a project picked on the selection screen comes back in onResume as a
 * one-time navigation result.
 */
package circlet.android.ui.projects.dashboard

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.navigation.ActionOnlyNavDirections
import circlet.android.runtime.BaseFragment
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.arch.ResettableScreen
import circlet.android.runtime.utils.findNavController
import circlet.android.runtime.utils.getNavResult
import circlet.android.runtime.utils.navigateSafe
import circlet.android.runtime.utils.openUrl
import circlet.android.runtime.utils.peekNavResult
import circlet.android.runtime.utils.setupRecyclerView
import circlet.android.ui.bottomSheet.BottomSheetView
import circlet.android.ui.bottomSheet.showItemsBottomSheetForFragment
import circlet.android.ui.chat.utils.ActionThread
import circlet.android.ui.chat.utils.MenuItem
import circlet.android.ui.chat.utils.createMessageMenuItem
import circlet.android.ui.common.button.setSingleClickListener
import circlet.android.ui.common.navigation.createNavigation
import circlet.android.ui.documents.DocumentType
import circlet.android.ui.documents.DocumentsFragment
import circlet.android.ui.documents.FileDownloadController
import circlet.android.ui.mr.codeReviewShell.CodeReviewUtils
import circlet.android.ui.projects.ProjectKeyId
import circlet.android.ui.projects.projectSelection.ProjectSelectionContract
import circlet.android.ui.projects.projectSelection.ProjectSelectionFragment
import circlet.android.ui.repositories.repositorySelection.RepositorySelectionContract
import com.jetbrains.space.GotoanyDirections
import com.jetbrains.space.R
import com.jetbrains.space.databinding.FragmentProjectDashboardBinding

/**
 * Fragment for the project dashboard screen.
 */
class ProjectDashboardFragment :
    BaseFragment<ProjectDashboardContract.Action, ProjectDashboardContract.ViewModel>(),
    ProjectDashboardContract.View,
    ResettableScreen {

    /**
     * Set once in onCreateView and cleared only in onDestroy. The later code dereferences it with
     * !!, so it may only run between those two calls.
     */
    private var binding: FragmentProjectDashboardBinding? = null
    /**
     * Cached root view. onCreateView returns this same instance when the view is recreated, so
     * scroll position and adapter state survive going back to this screen.
     */
    private var rootLayout: LinearLayout? = null
    /**
     * Stays null until the first Header view model arrives. Before that, download and open-file
     * requests are skipped through the safe calls.
     */
    private var fileDownloadController: FileDownloadController? = null

    /**
     * Built with the fragment and kept as a field, so its rows outlive view recreation. Each
     * callback only runs on user interaction, by which time the fragment is attached and the field
     * is assigned.
     */
    private val adapter: ProjectDashboardAdapter = ProjectDashboardAdapter(
        onDocumentOpen = { bodyId, name, url, projectKey, type ->
            when (type.ordinal) {
                // Opened as a folder in the documents list
                0 -> {
                    // Navigates with the project key and the folder id (a folder's body id is its
                    // own id).
                    findNavController()?.navigateSafe(GotoanyDirections.documents(projectKey, bodyId))
                }
                // Ordinal 1 opens a text document by body id, with no text-document id or aliases.
                // Any ordinal outside 0..3 matches no branch and the tap does nothing.
                1 -> {
                    findNavController()?.navigateSafe(
                        GotoanyDirections.textDocument(
                            projectKeyId = projectKey,
                            documentId = bodyId,
                            textDocumentId = null,
                            bookAlias = null,
                            documentAlias = null
                        )
                    )
                }
                // Offered for download
                2 -> {
                    // Does nothing if no Header has been rendered yet, because the controller is
                    // still null.
                    fileDownloadController?.showDownloadOptions(bodyId, name)
                }
                // Opened as a checklist, which needs the document id besides the body id; it is
                // taken from the shown row with that body.
                3 -> {
                    // The adapter field is read only when the tap happens, after construction.
                    // first throws NoSuchElementException if no shown FavoriteDocument has this
                    // body id.
                    val document = this@ProjectDashboardFragment.adapter.currentList
                        .filterIsInstance<ProjectDashboardContract.ProjectWidget.FavoriteDocument>()
                        .first { it.bodyId == bodyId }
                    findNavController()?.navigateSafe(
                        GotoanyDirections.checklistDocument(
                            projectKeyId = projectKey,
                            documentId = document.id,
                            checklistId = bodyId
                        )
                    )
                }
            }
        },
        onLinkClick = { projectKey, repositoryName ->
            findNavController()?.navigateSafe(GotoanyDirections.repositoryScreen(projectKey, repositoryName))
        },
        onKeyClick = { id ->
            findNavController()?.navigateSafe(GotoanyDirections.issueList(id, true))
        },
        onBoardClick = { boardItem ->
            findNavController()?.navigateSafe(
                GotoanyDirections.board(
                    projectId = boardItem.projectId,
                    boardId = boardItem.id,
                    sprintId = boardItem.sprintId
                )
            )
        },
        onBoardLongClick = { boardItem ->
            context?.let {
                // Long-pressing a board opens the shared three-item favorites menu, while a plain
                // tap (onBoardClick) navigates to the board.
                showMenuForFavoritedWidget(
                    it,
                    boardItem.url,
                    removeFromFavorites = { dispatchAction(ProjectDashboardContract.Action.RemoveBoardFromFav(boardItem)) }
                )
            }
        },
        onRepositoryClick = { repo ->
            context?.let {
                // For repositories, a plain tap opens the favorites menu; navigation to the
                // repository goes through onLinkClick instead.
                showMenuForFavoritedWidget(
                    it,
                    repo.url,
                    removeFromFavorites = { dispatchAction(ProjectDashboardContract.Action.RemoveRepoFromFav(repo)) }
                )
            }
        },
        onDocumentClick = { doc ->
            context?.let { androidContext ->
                val menuTitle = listOf(
                    MenuItem.Header(title = doc.name.currentValue),
                    MenuItem.Divider(false)
                )
                // The first button always removes the document from favorites, whatever its type.
                val favoritesStar = MenuItem.Button(
                    icon = ContextCompat.getDrawable(androidContext, R.drawable.ic_white_star_24),
                    title = getString(R.string.project_dashboard_widget_remove_from_fav),
                    clickListener = ActionThread.UI to {
                        dispatchAction(ProjectDashboardContract.Action.RemoveDocFromFav(doc))
                    }
                )
                val shareLink = MenuItem.Button(
                    icon = ContextCompat.getDrawable(androidContext, R.drawable.ic_link_24),
                    title = getString(R.string.code_review_share_link),
                    clickListener = ActionThread.UI to {
                        androidContext.openUrl(doc.url)
                    }
                )
                val openInBrowser = MenuItem.Button(
                    icon = ContextCompat.getDrawable(androidContext, R.drawable.ic_browser_24),
                    title = getString(R.string.open_in_browser),
                    clickListener = ActionThread.UI to {
                        // Passes false as the second argument here, unlike the single-argument
                        // call just above.
                        activity?.openUrl(doc.url, false)
                    }
                )

                val todoActions = if (doc.type != DocumentType.FOLDER) {
                    listOf(
                        if (doc.todoStatus != null) {
                            MenuItem.Button(
                                icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_todo_done_24)!!,
                                title = requireContext().getString(R.string.edit_issue_remove_from_todo),
                                clickListener = ActionThread.UI to {
                                    // The toast appears right after the action is dispatched,
                                    // without waiting for the presenter's result.
                                    dispatchAction(ProjectDashboardContract.Action.RemoveDocTodo(doc))
                                    Toast.makeText(
                                        androidContext,
                                        R.string.doc_remove_from_todo_toast,
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            )
                        } else {
                            MenuItem.Button(
                                icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_todo_frame_24)!!,
                                title = requireContext().getString(R.string.edit_issue_add_todo),
                                clickListener = ActionThread.UI to {
                                    dispatchAction(ProjectDashboardContract.Action.AddDocTodo(doc))
                                    Toast.makeText(
                                        androidContext,
                                        R.string.doc_added_to_todo_toast,
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            )
                        }
                    )
                } else {
                    listOf()
                }

                val separator = MenuItem.Divider(false)

                // Null when renaming isn't allowed; the null is dropped when the items are put
                // together below.
                val renameDoc = if (doc.canRename) {
                    createMessageMenuItem(
                        icon = R.drawable.ic_rename_24,
                        title = R.string.wiki_rename_menu_item,
                        onClick = ActionThread.UI to {
                            // The bottom sheet collects the new name and hands it back through the
                            // callback, which dispatches RenameDoc with the original doc and that
                            // name.
                            DocumentsFragment.showRenameBottomSheet(this, doc.name.currentValue) { newName ->
                                dispatchAction(ProjectDashboardContract.Action.RenameDoc(doc, newName))
                            }
                        }
                    )
                } else {
                    null
                }

                // Deleting here dispatches ArchiveDoc. Folders and other documents differ only in
                // icon, title and color.
                val deleteDoc = if (doc.canDelete) {
                    val isFolder = doc.type == DocumentType.FOLDER

                    // Folders use the destructive color on both title and icon; other documents
                    // keep the primary text color.
                    val itemColor = if (isFolder) R.color.destructive_50 else R.color.text_primary

                    MenuItem.Button(
                        icon = ContextCompat.getDrawable(
                            requireContext(),
                            if (isFolder) {
                                R.drawable.ic_trashcan_24
                            } else {
                                R.drawable.ic_documentation_24
                            }
                        ),
                        title = getString(if (isFolder) R.string.wiki_archive_folder_menu_item else R.string.documents_tree_archive),
                        titleColorRes = itemColor,
                        iconColorRes = itemColor,
                        clickListener = ActionThread.UI to {
                            dispatchAction(ProjectDashboardContract.Action.ArchiveDoc(doc))
                        }
                    )
                } else {
                    null
                }

                val items = menuTitle + listOf(
                    favoritesStar,
                    shareLink,
                    openInBrowser
                ) + todoActions + listOf(
                    separator,
                    renameDoc,
                    deleteDoc
                ).filterNotNull()

                showItemsBottomSheetForFragment(items, BottomSheetView.Mode.WRAP_CONTENT)
            }
        },
        onCodeReviewClick = { reviewDashboardWidgetItem ->
            activity?.let {
                // Only the callbacks differ from the other menus; building and showing the review
                // menu is done by CodeReviewUtils with the activity.
                CodeReviewUtils.showMenuForReviewWidget(
                    activity = it,
                    review = reviewDashboardWidgetItem.review,
                    onAddTodo = {
                        dispatchAction(ProjectDashboardContract.Action.AddReviewTodo(reviewDashboardWidgetItem))
                    },
                    onRemoveTodo = {
                        dispatchAction(ProjectDashboardContract.Action.RemoveReviewTodo(reviewDashboardWidgetItem))
                    },
                    onClose = {
                        dispatchAction(ProjectDashboardContract.Action.CloseReview(reviewDashboardWidgetItem))
                    },
                    onReopen = {
                        // Do nothing
                    }
                )
            }
        }
    )

    /**
     * Inflates only on the first call. Later calls return the cached root, so binding keeps
     * pointing at the same views.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (rootLayout == null) {
            binding = FragmentProjectDashboardBinding.inflate(inflater, container, false)
            rootLayout = binding?.root
        }
        return rootLayout
    }

    override fun onStart() {
        super.onStart()
        // onResume runs after this and sets a different status bar color, so while the screen is
        // resumed base_surface is the color shown.
        requireActivity().window.statusBarColor = ContextCompat.getColor(requireContext(), R.color.dimmable_surface_40)
    }

    override fun onResume() {
        super.onResume()
        requireActivity().window.statusBarColor = ContextCompat.getColor(requireContext(), R.color.base_surface)

        // Retrieve the project selected on ProjectSelectionFragment
        val result = peekNavResult(ProjectSelectionFragment.ARG_PROJECT_ID)

        // A non-null result means a project was just chosen on ProjectSelectionFragment.
        if (result != null) {
            // Remove 'result' from nav args, so this code is not run again unless another project
            // is selected
            getNavResult(ProjectSelectionFragment.ARG_PROJECT_ID)

            // Hide content until we get the project from the new selected project
            binding!!.header.visibility = View.INVISIBLE
            // The widget list and empty state are hidden too. They become visible again only when
            // the presenter sends Widgets, Header or an EmptyState with show set.
            binding!!.widgets.visibility = View.GONE

            binding!!.emptyState.visibility = View.GONE

            // Hands the chosen id to the presenter, which loads that project and re-renders the
            // header and widgets.
            dispatchAction(ProjectDashboardContract.Action.SelectedProject(projectId = result))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The root view is reused, so this can run several times on the same RecyclerView. The
        // check keeps the adapter from being replaced and the list from being set up twice.
        if (binding!!.widgets.adapter == null) {
            binding!!.widgets.adapter = adapter
            binding!!.widgets.setupRecyclerView()
        }

        // Click listeners are set again on each view creation; the new listener replaces the old
        // one on the same view.
        binding!!.editProjectScreenSettings.setSingleClickListener {
            findNavController()?.navigateSafe(
                ActionOnlyNavDirections(R.id.navigation_settings_project_tabs)
            )
        }

        binding!!.openProjectMenu.setSingleClickListener {
            dispatchAction(ProjectDashboardContract.Action.ShowProjectMenu)
        }
    }

    /**
     * Called with one view model at a time. Some variants update views, others only navigate or
     * act on the download controller.
     */
    override fun renderViewModel(viewModel: ProjectDashboardContract.ViewModel) {
        when (viewModel) {
            is ProjectDashboardContract.ViewModel.Widgets -> {
                binding!!.widgets.visibility = View.VISIBLE

                // submitList replaces the whole widget list with the presenter's list.
                adapter.submitList(viewModel.list)
            }
            is ProjectDashboardContract.ViewModel.Header -> {
                binding!!.header.visibility = View.VISIBLE

                val projectSelectionViewBinding = binding!!.projectSelectionView

                projectSelectionViewBinding.projectName.visibility = View.VISIBLE
                projectSelectionViewBinding.projectName.text = viewModel.projectName

                // Passes the current project id, so the selection screen opens with that project
                // marked as selected.
                projectSelectionViewBinding.projectName.setSingleClickListener {
                    navigateToProject(viewModel.projectId)
                }

                // A new controller is made on every Header. Its first callback turns a download
                // request into a Download action, and its second turns a cancel into
                // CancelDownloading.
                fileDownloadController = FileDownloadController(this, { docBodyId, name, openOnDownloaded ->
                    dispatchAction(ProjectDashboardContract.Action.Download(docBodyId, name, openOnDownloaded))
                }) { docBodyId ->
                    dispatchAction(ProjectDashboardContract.Action.CancelDownloading(docBodyId))
                }
            }
            is ProjectDashboardContract.ViewModel.ConnectivityViewProgress -> {
                if (viewModel.isLoading) {
                    binding!!.connectivityView.showProgress()
                } else {
                    binding!!.connectivityView.hideProgress()
                }
            }
            is ProjectDashboardContract.ViewModel.EmptyState -> {
                // The texts and icon below are set even when show is false.
                binding!!.emptyState.visibility = if (viewModel.show) View.VISIBLE else View.GONE

                // With canSelectProject true: folder icon, the select-project description and an
                // action that opens project selection. With false: app icon, the no-projects text
                // and a null action title.
                val actionTextRes = if (viewModel.canSelectProject) {
                    R.string.select_project_empty_state_action
                } else {
                    null
                }
                val descriptionTextRes = if (viewModel.canSelectProject) {
                    R.string.project_selection_empty_state_title
                } else {
                    R.string.project_selection_no_projects_empty_state_title
                }

                val drawableRes = if (viewModel.canSelectProject) {
                    R.drawable.ic_folder_24
                } else {
                    R.drawable.ic_circlet_24
                }

                binding!!.emptyState.setMessageRes(
                    icon = drawableRes,
                    textRes = descriptionTextRes,
                    actionTitle = actionTextRes
                ) {
                    // Opens project selection with no preselected project.
                    navigateToProject()
                }
            }
            is ProjectDashboardContract.ViewModel.OpenReviewDiscussion -> {
                // If there is no nav controller, renderViewModel returns and the event is dropped.
                // The same holds for the other Open* branches below.
                val navController = findNavController() ?: return
                navController.navigateSafe(
                    GotoanyDirections.chat(
                        viewModel.chatId,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        true
                    )
                )
            }
            is ProjectDashboardContract.ViewModel.OpenAllIssues -> {
                // Passes false where the favorite-key tap in the adapter passes true for the same
                // screen.
                val navController = findNavController() ?: return
                navController.navigateSafe(
                    GotoanyDirections.issueList(
                        viewModel.projectId,
                        false
                    )
                )
            }
            is ProjectDashboardContract.ViewModel.OpenAllDocuments -> {
                val navController = findNavController() ?: return
                navController.navigateSafe(
                    GotoanyDirections.documents(
                        ProjectKeyId(viewModel.projectId),
                        null
                    )
                )
            }
            is ProjectDashboardContract.ViewModel.OpenAllReviews -> {
                val navController = findNavController() ?: return
                navController.navigateSafe(
                    GotoanyDirections.codeReviewList(
                        viewModel.projectKey
                    )
                )
            }
            is ProjectDashboardContract.ViewModel.OpenAllRepositories -> {
                val navController = findNavController() ?: return
                navController.navigateSafe(
                    GotoanyDirections.repositorySelection(
                        viewModel.projectKey,
                        RepositorySelectionContract.RepositorySelectionMode.OPEN_RESULT_IN_NEW_SCREEN
                    )
                )
            }
            is ProjectDashboardContract.ViewModel.OpenAllBoards -> {
                val navController = findNavController() ?: return
                navController.navigateSafe(
                    GotoanyDirections.boardSelection(
                        viewModel.projectId
                    )
                )
            }
            is ProjectDashboardContract.ViewModel.OpenDocument -> {
                // Returns early if no controller exists yet. Otherwise the controller opens the
                // downloaded file from the given uri and mime type.
                fileDownloadController?.openFile(viewModel.uri, viewModel.mimeType) ?: return
            }
            is ProjectDashboardContract.ViewModel.DownloadFailed -> {
                // Closes the controller's dialog when a download fails. If there is no controller
                // or no dialog, nothing happens.
                fileDownloadController?.dialog?.dismiss() ?: return
            }
        }
    }

    /**
     * Only scrolls the widget list back to the top; the data stays as it is. Safe calls make this
     * a no-op when the binding is gone.
     */
    override fun reset() {
        binding?.widgets?.scrollToPosition(0)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared only here and not when the view is stopped, because rootLayout is reused.
        binding = null
    }

    /**
     * The default null means no project is preselected; the header passes the current project
     * instead.
     */
    private fun navigateToProject(projectId: String? = null) {
        findNavController()?.navigateSafe(
            GotoanyDirections.projectSelection(
                ProjectSelectionContract.ProjectSelectionMode.PROJECT_DASHBOARD,
                selectedProjectId = projectId
            )
        )
    }

    /**
     * Shows a bottom sheet menu for an item that is already in the favorites list.
     *
     * @param url Item URL.
     * @param removeFromFavorites Function called when the user chooses to remove the item from favorites.
     */
    private fun showMenuForFavoritedWidget(
        context: Context,
        url: String,
        removeFromFavorites: () -> Unit
    ) {
        // A fixed three-item menu shared by boards and repositories: remove from favorites, open
        // the URL through the context, and open it through the activity with false.
        val menuItems = listOf(
            MenuItem.Button(
                icon = ContextCompat.getDrawable(context, R.drawable.ic_white_star_24),
                title = getString(R.string.project_dashboard_widget_remove_from_fav),
                clickListener = ActionThread.UI to { removeFromFavorites() }
            ),
            MenuItem.Button(
                icon = ContextCompat.getDrawable(context, R.drawable.ic_link_24),
                title = getString(R.string.code_review_share_link),
                clickListener = ActionThread.UI to { context.openUrl(url) }
            ),
            MenuItem.Button(
                icon = ContextCompat.getDrawable(context, R.drawable.ic_browser_24),
                title = getString(R.string.open_in_browser),
                clickListener = ActionThread.UI to {
                    // Does nothing if the fragment is no longer attached to an activity when the
                    // button is pressed.
                    activity?.openUrl(url, false)
                }
            )
        )

        showItemsBottomSheetForFragment(menuItems, BottomSheetView.Mode.WRAP_CONTENT)
    }

    override fun createPresenter(): BasePresenter<ProjectDashboardContract.Action, ProjectDashboardContract.ViewModel> {
        // requireContext throws if the fragment is not attached, so this must run only while it is
        // attached. The fragment is passed twice, together with a navigation factory reference.
        return ProjectDashboardPresenter(this, this::createNavigation, requireContext(), this)
    }
}
