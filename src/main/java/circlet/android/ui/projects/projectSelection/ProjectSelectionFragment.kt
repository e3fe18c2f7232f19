/*
 * Shows a searchable, paged list of projects and reports the user's choice. Typing in the search
 * field dispatches UpdateFilter, and scrolling near the end dispatches LoadMore; the presenter
 * answers with view models that renderViewModel draws. A tapped row, or a SelectedProject view
 * model, goes to navigateToProject, which acts on the mode from the navigation args. binding
 * exists only from onCreateView to onDestroyView, and filterChanged links the query listener to
 * the next list submission.
 */
package circlet.android.ui.projects.projectSelection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import circlet.android.runtime.BaseFragment
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.utils.findNavController
import circlet.android.runtime.utils.setupRecyclerView
import circlet.android.runtime.utils.initToolbarDefaults
import circlet.android.runtime.utils.navigateSafe
import circlet.android.runtime.utils.setNavResult
import circlet.android.ui.common.navigation.createNavigation
import circlet.android.ui.contactList.PaginationScrollListener
import com.jetbrains.space.GotoanyDirections
import com.jetbrains.space.R
import com.jetbrains.space.databinding.FragmentItemSelectionBinding

class ProjectSelectionFragment :
    BaseFragment<ProjectSelectionContract.Action, ProjectSelectionContract.ViewModel>(),
    ProjectSelectionContract.View {

    private val args: ProjectSelectionFragmentArgs by navArgs()

    /**
     * Non-null only between onCreateView and onDestroyView; onViewCreated uses !! because it
     * always runs inside that window.
     */
    internal var binding: FragmentItemSelectionBinding? = null

    /**
     * Recreated on every onViewCreated, so a recreated view never reuses the old adapter.
     */
    var adapter: ProjectSelectionAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initToolbarDefaults(binding!!.toolbarNormal.toolbar, null)
        binding!!.toolbarNormal.title.text = getString(R.string.assignee_filter_projects)

        // A tap navigates straight away with the row's projectId and key, without sending an
        // action to the presenter.
        adapter = ProjectSelectionAdapter {
            navigateToProject(it.element.projectId, it.element.key.key)
        }
        binding!!.searchList.adapter = adapter
        binding!!.searchList.setupRecyclerView()
        // A null query is sent as "". Setting filterChanged makes the next submitted list scroll
        // back to the top.
        binding!!.searchComponent.setAndInvokeQueryListener {
            dispatchAction(ProjectSelectionContract.Action.UpdateFilter(filter = it?.toString() ?: ""))
            filterChanged = true
        }

        val searchList = binding!!.searchList
        // Sends LoadMore as the list is scrolled, using a threshold of 10; the cast assumes
        // setupRecyclerView installed a LinearLayoutManager.
        val scrollListener = PaginationScrollListener(
            binding!!.searchList.layoutManager as LinearLayoutManager,
            threshold = 10,
            onLoadMore = { dispatchAction(ProjectSelectionContract.Action.LoadMore) }
        )
        searchList.addOnScrollListener(scrollListener)
    }

    override fun createPresenter(): BasePresenter<ProjectSelectionContract.Action, ProjectSelectionContract.ViewModel> =
        ProjectSelectionPresenter(this, this::createNavigation, args.mode, args.messageId, args.channelId, args.selectedProjectId)

    override fun renderViewModel(viewModel: ProjectSelectionContract.ViewModel) {
        (binding ?: return).run {
            when (viewModel) {
                is ProjectSelectionContract.ViewModel.Loading -> {
                    connectivityView.startInitialLoading()
                    emptyState.isVisible = false
                }
                is ProjectSelectionContract.ViewModel.Error -> {
                    connectivityView.finishInitialLoading()
                    searchList.isVisible = false
                    emptyState.isVisible = true
                    // With hasPermission false the permission message is shown; otherwise the
                    // no-access message is shown.
                    emptyState.setMessageRes(null, if (!viewModel.hasPermission) R.string.gotoany_empty_search_permission else R.string.error_no_access_projects)
                }
                is ProjectSelectionContract.ViewModel.SearchResults -> {
                    // The scroll reset runs in the commit callback, after the new list is applied.
                    // It reads binding again because the view may be gone by then.
                    adapter?.submitList(viewModel.elements) {
                        if (filterChanged) {
                            (binding?.searchList?.layoutManager as? LinearLayoutManager)?.scrollToPosition(0)
                            filterChanged = false
                        }
                    }
                    // List and empty state are always opposite. For example, zero elements hides
                    // the list and shows the team_empty_search message.
                    searchList.isVisible = !viewModel.elements.isEmpty()
                    emptyState.isVisible = viewModel.elements.isEmpty()
                    emptyState.setMessageRes(null, R.string.team_empty_search)
                    connectivityView.finishInitialLoading()
                }
                is ProjectSelectionContract.ViewModel.SelectedProject -> navigateToProject(viewModel.projectId, viewModel.projectKey)
            }
        }
    }

    fun navigateToProject(projectId: String, projectKey: String) {
        when (args.mode) {
            ProjectSelectionContract.ProjectSelectionMode.ISSUE_CREATION -> {
                val controller = findNavController() ?: return
                controller.navigateSafe(
                    GotoanyDirections.issue(
                        null,
                        null,
                        projectId,
                        null,
                        args.messageId,
                        args.channelId,
                        args.todoId,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null
                    )
                )
            }
            ProjectSelectionContract.ProjectSelectionMode.PROJECT_DASHBOARD -> {
                // Hand the chosen project back to the previous screen
                setNavResult(projectId, ARG_PROJECT_ID)
                setNavResult(projectKey, ARG_PROJECT_KEY)
                // Runs after both results are set. If there is no controller, the results stay set
                // but the screen does not close.
                findNavController()?.navigateUp()
            }
        }
    }

    /**
     * Set on a filter change and cleared once the next result list has been scrolled to the
     * top.
     */
    var filterChanged = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentItemSelectionBinding.inflate(inflater, container, false)
        // Stored so that onViewCreated and renderViewModel can reach the views.
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so that renderViewModel's null check skips any rendering after the view is gone.
        binding = null
    }

    companion object {
        /**
         * Keys under which PROJECT_DASHBOARD mode returns the chosen project's id and key.
         */
        const val ARG_PROJECT_ID = "projectId"
        const val ARG_PROJECT_KEY = "projectKey"
    }
}
