/*
 * Shows a bottom sheet where the user picks a repository of a project or clears the filter, and
 * returns the choice through the fragment result API. show registers the listener and passes the
 * project key and preselected name as arguments, which createPresenter reads back. The presenter
 * drives the sheet through renderViewModel, and typed filter text goes back to it as an
 * UpdateFilter action. Binding and adapter are null until onViewCreated, so rendering uses safe
 * calls.
 */
package circlet.android.ui.mr.codeReviewList.repositorySelection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import circlet.android.runtime.BaseBottomSheetDialogFragment
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.utils.setupRecyclerView
import circlet.android.ui.bottomSheet.BottomSheetView
import circlet.android.ui.chat.utils.MenuItem
import circlet.android.ui.common.navigation.createNavigation
import circlet.android.ui.repositories.repositorySelection.RepositorySelectionContract
import circlet.android.ui.repositories.repositorySelection.RepositorySelectionPresenter
import com.jetbrains.space.R
import com.jetbrains.space.databinding.SelectionViewBinding

class RepositorySelectionFilterFragment : BaseBottomSheetDialogFragment<RepositorySelectionContract.Action, RepositorySelectionContract.ViewModel>(), RepositorySelectionContract.View {

    companion object {
        /**
         * Opens the picker for the project's repositories; the chosen name, or null when the filter
         * is cleared, comes back through the fragment result.
         */
        fun show(
            projectKey: String,
            preselectedName: String?,
            manager: FragmentManager,
            onRepositorySelected: (String?) -> Unit,
            lifecycleOwner: LifecycleOwner
        ) {
            // The listener is tied to lifecycleOwner and uses the same key that the sheet passes
            // to setFragmentResult. A null repositoryName means the filter was cleared.
            manager.setFragmentResultListener("repositorySelectionRequestKey", lifecycleOwner) { _, result ->
                onRepositorySelected(result.getString("repositoryName"))
            }
            RepositorySelectionFilterFragment().apply {
                // preselectedName may be null, in which case getString returns null for it in
                // createPresenter.
                arguments = bundleOf("projectKey" to projectKey, "preselectedRepositoryName" to preselectedName)
            }.show(manager, null)
        }
    }

    internal var binding: SelectionViewBinding? = null
    private var adapter: RepositorySelectionFilterAdapter? = null

    override fun renderViewModel(viewModel: RepositorySelectionContract.ViewModel) {

        @Suppress("UNUSED_VARIABLE") val exhaustive = when (viewModel) {

            // Data loaded - Show repositories list
            is RepositorySelectionContract.ViewModel.SearchResults -> {
                // The position is read before submitting because the diff completes later. If the
                // list was at the top, the commit callback scrolls back to position 0 so that rows
                // inserted above stay in view.
                val isScrolledToTop = (binding?.recyclerView?.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() == 0
                adapter?.submitList(viewModel.elements) {
                    if (isScrolledToTop) binding?.recyclerView?.scrollToPosition(0)
                }

                val data = viewModel.elements
                // An empty result hides the list and shows the status text. The text is set on
                // every render, even while it is hidden.
                val isEmpty = data.isEmpty()
                binding?.recyclerView?.isVisible = !isEmpty
                binding?.statusText?.isVisible = isEmpty
                binding?.statusText?.setText(R.string.code_review_choose_repo_filter_is_empty)
            }

            is RepositorySelectionContract.ViewModel.ConnectivityViewProgress -> {
                // While loading, the status text is hidden so that the empty message does not show
                // alongside the progress indicator.
                if (viewModel.isLoading) {
                    binding?.statusText?.isVisible = false
                    binding?.connectivityView?.showProgress()
                }
                else {
                    binding?.connectivityView?.hideProgress()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Returns a bare container, because the sheet's content is built in onViewCreated.
        return FrameLayout(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val layout = mutableListOf<MenuItem>().apply {

            // title
            val resultAction = { _: TextView ->
                setFragmentResult("repositorySelectionRequestKey", bundleOf("repositoryName" to null))
                dismissSheet()
            }
            // Clear filter sends a result with a null name and then dismisses the sheet itself,
            // since autoDismiss is false.
            add(MenuItem.Header(getString(R.string.select_repository_title), onAction = MenuItem.Header.Action(R.string.clear_filter_btn, autoDismiss = false, visible = true, handler = resultAction)))

            // filter
            add(MenuItem.EditTextItem("", R.drawable.ic_search, R.string.enter_filter_value, requestFocus = true, onTextChange = { filter: String -> dispatchAction(RepositorySelectionContract.Action.UpdateFilter(filter)) }))
            add(MenuItem.DividerWithoutSpaces())

            // list
            SelectionViewBinding.inflate(LayoutInflater.from(requireContext())).apply {
                // The binding is stored so that renderViewModel can reach the list and status
                // views. Until this point it is null and renders do nothing.
                binding = this

                val selectRepositoryAction = { repositoryName: String, projectKey: String ->
                    setFragmentResult("repositorySelectionRequestKey", bundleOf("repositoryName" to repositoryName))
                    dismissSheet()
                }
                adapter = RepositorySelectionFilterAdapter(selectRepositoryAction)

                recyclerView.adapter = adapter
                recyclerView.setupRecyclerView()

                // The inflated list becomes one custom item of the sheet, placed after the header,
                // the filter field and the divider.
                add(MenuItem.Custom(root, "repositoryList"))
            }
        }

        showItems(layout, BottomSheetView.Mode.HALF_OR_FULL_SCREEN)
    }

    override fun createPresenter(): BasePresenter<RepositorySelectionContract.Action, RepositorySelectionContract.ViewModel> {
        val bundle = requireArguments()
        // The project key is required. show always supplies it, so a sheet created without it
        // fails here.
        val projectKey = bundle.getString("projectKey")!!
        val preselectedRepositoryName = bundle.getString("preselectedRepositoryName")

        return RepositorySelectionPresenter(this, projectKey, preselectedRepositoryName, this::createNavigation)
    }
}
