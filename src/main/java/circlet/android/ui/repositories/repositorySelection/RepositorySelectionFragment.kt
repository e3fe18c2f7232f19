/*
 * Hosts the repository picker. It inflates the item-selection layout and sends the search field's
 * text to RepositorySelectionPresenter as UpdateFilter actions. It then renders the emitted view
 * models into the list, the empty state and the connectivity indicator. The binding exists only
 * between onCreateView and onDestroyView, so every binding!! access, renderViewModel included,
 * needs a live view. Picking a row pops the back stack according to the mode in the navigation
 * arguments and then opens that repository's screen.
 */
package circlet.android.ui.repositories.repositorySelection

import com.jetbrains.space.GotoanyDirections
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import circlet.android.runtime.BaseFragment
import circlet.android.runtime.arch.ArchViewModel
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.utils.setupRecyclerView
import circlet.android.runtime.utils.findNavController
import circlet.android.runtime.utils.initToolbarDefaults
import circlet.android.runtime.utils.navigateSafe
import circlet.android.runtime.utils.show
import circlet.android.runtime.utils.hide
import circlet.android.ui.chat.messageRender.common.DeferredUiAction
import circlet.android.ui.common.navigation.createNavigation
import com.jetbrains.space.R
import com.jetbrains.space.databinding.FragmentItemSelectionBinding

class RepositorySelectionFragment : BaseFragment<RepositorySelectionContract.Action, RepositorySelectionContract.ViewModel>(), RepositorySelectionContract.View {
    internal var binding: FragmentItemSelectionBinding? = null
    private var adapter: RepositorySelectionAdapter? = null

    private val navArgs: RepositorySelectionFragmentArgs by navArgs()

    override fun renderViewModel(viewModel: RepositorySelectionContract.ViewModel) {
        when (viewModel) {
            is RepositorySelectionContract.ViewModel.SearchResults -> {
                // Records whether the first item is fully visible before the new list replaces the
                // old one, and passes that to DeferredUiAction. The cast requires the list to use
                // a LinearLayoutManager and throws otherwise.
                val isFirstPosition = (binding!!.searchList.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition() == 0

                adapter?.submitList(viewModel.elements, DeferredUiAction(isFirstPosition, this, 7))

                val listEmpty = viewModel.elements.isEmpty()

                binding!!.searchList.isVisible = !listEmpty

                // An empty result hides the list and shows the empty-state message in its place.
                binding!!.emptyState.isVisible = listEmpty
                binding!!.emptyState.setMessageRes(icon = null, textRes = R.string.my_repositories_empty_state_desc)
            }

            is RepositorySelectionContract.ViewModel.ConnectivityViewProgress -> when (viewModel.isLoading) {
                true -> {
                    // While loading, the empty state is hidden so it does not show alongside the
                    // connectivity view. When loading ends, only the connectivity view is hidden,
                    // and the empty state waits for the next SearchResults.
                    binding!!.emptyState.isVisible = false

                    binding!!.connectivityView.show()
                }
                false -> {
                    binding!!.connectivityView.hide()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Toolbar
        initToolbarDefaults(binding!!.toolbarNormal.toolbar, null)
        binding!!.toolbarNormal.toolbarTitle.setText(getString(R.string.projects_title))

        // RecyclerView
        adapter = RepositorySelectionAdapter { name, projectKey, defaultBranch ->
            when (navArgs.mode) {
                RepositorySelectionContract.RepositorySelectionMode.OPEN_RESULT_IN_NEW_SCREEN -> {
                    // Pops only this screen, so going back from the repository screen lands on the
                    // destination below the picker.
                    findNavController()?.popBackStack()
                }
                RepositorySelectionContract.RepositorySelectionMode.RETURN_RESULT_AND_REOPEN_REPOSITORY_SCREEN -> {
                    // Pops up to and including projectsFragment before the repository screen is
                    // pushed.
                    findNavController()?.popBackStack(R.id.projectsFragment, true)
                }
            }

            // In both modes the repository screen is opened after the pop, using the row's project
            // key and name.
            findNavController()?.navigateSafe(
                GotoanyDirections.repositoryScreen(
                    projectKey = projectKey,
                    repositoryName = name
                )
            )
        }

        binding!!.searchList.adapter = adapter

        binding!!.searchList.setupRecyclerView()

        // A null query is sent as an empty filter string.
        binding!!.searchComponent.setAndInvokeQueryListener { newQuery: Editable? ->
            dispatchAction(RepositorySelectionContract.Action.UpdateFilter(newQuery?.toString() ?: ""))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentItemSelectionBinding.inflate(inflater, container).also {
            // Kept so onViewCreated and renderViewModel can reach the views; cleared in
            // onDestroyView.
            binding = it
        }.root

    override fun createPresenter(): BasePresenter<RepositorySelectionContract.Action, RepositorySelectionContract.ViewModel> {
        // The presenter is scoped to the project key from the navigation arguments.
        return RepositorySelectionPresenter(
            this,
            navArgs.projectKey,
            null,
            this::createNavigation
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Dropping the binding releases the view hierarchy once the view is destroyed.
        binding = null
    }
}
