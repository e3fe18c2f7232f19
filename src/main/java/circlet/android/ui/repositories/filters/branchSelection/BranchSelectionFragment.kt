/*
 * Shows a bottom sheet where the user searches a repository's branches and picks one, then passes
 * the choice back to a parent fragment. newInstance packs the project, repository, current branch
 * and display options into the arguments and registers a result listener on the parent.
 * createPresenter reads those arguments back, and onViewCreated builds the header, search field,
 * divider and paged list. Typed text and scrolling become UpdateFilter and LoadMore actions, and
 * renderViewModel draws what the presenter sends back. A row tap or the browse-all action goes
 * through sendBranchResult, which posts the result and closes the sheet.
 */
package circlet.android.ui.repositories.filters.branchSelection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import circlet.android.runtime.BaseBottomSheetDialogFragment
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.utils.setupRecyclerView
import circlet.android.ui.bottomSheet.BottomSheetView
import circlet.android.ui.chat.utils.MenuItem
import circlet.android.ui.common.navigation.createNavigation
import circlet.android.ui.contactList.PaginationScrollListener
import circlet.android.ui.repositories.filters.branchSelection.BranchSelectionContract.Action
import circlet.android.ui.repositories.filters.branchSelection.BranchSelectionContract.Action.UpdateFilter
import circlet.android.ui.repositories.filters.branchSelection.BranchSelectionContract.ViewModel
import circlet.client.api.BranchInfo
import com.jetbrains.space.R
import com.jetbrains.space.databinding.SelectionViewBinding

class BranchSelectionFragment : BaseBottomSheetDialogFragment<BranchSelectionContract.Action, BranchSelectionContract.ViewModel>(), BranchSelectionContract.View {

    private var adapter: BranchSelectionAdapter? = null
    private var binding: SelectionViewBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null title argument, the default in newInstance, falls back to the standard
        // select-branch title.
        val customTitle = requireArguments().getString(BRANCH_NAME_TITLE) ?: getString(R.string.select_branch_title)
        // Browsing all branches is reported as a null result, which the parent's listener receives
        // as no branch.
        val browseBranches = MenuItem.Header.Action(R.string.browse_all_branches, true, true) {
            sendBranchResult(null) }
        val header = MenuItem.Header(customTitle, onAction = browseBranches)

        val usePrefix = requireArguments().getBoolean(CREATE_BRANCH_USE_PREFIX)
        // The hint depends on the prefix flag.
        val hintRes = if (usePrefix) R.string.search_for_branches_with_prefix else R.string.search_for_branches

        val searchIcon = MenuItem.EditTextItem("", R.drawable.ic_look, hintRes,
            onTextChange = { dispatchAction(UpdateFilter(it)) })

        val divider = MenuItem.DividerWithoutSpaces()
        // The list layout is inflated here rather than in onCreateView, and its root is handed to
        // the sheet below as a custom item.
        binding = SelectionViewBinding.inflate(LayoutInflater.from(requireContext()))
        // Row taps post the result straight through sendBranchResult without going through the
        // presenter.
        adapter = BranchSelectionAdapter(::sendBranchResult)

        with(binding!!) {
            recyclerView.adapter = adapter
            recyclerView.setupRecyclerView()
            (recyclerView.layoutManager as LinearLayoutManager).let {
                // Each time the pagination listener fires while scrolling, a LoadMore action asks
                // the presenter for the next page.
                recyclerView.addOnScrollListener(
                    PaginationScrollListener(it, 10) {
                        dispatchAction(Action.LoadMore)
                    }
                )
            }
        }

        val custom = MenuItem.Custom(binding!!.root, "branchList")
        showItems(listOf(header, searchIcon, divider, custom), BottomSheetView.Mode.HALF_OR_FULL_SCREEN)
    }

    override fun renderViewModel(viewModel: ViewModel) {
        when (viewModel) {
            is ViewModel.SearchResults -> {
                val elements = viewModel.elements
                // An empty list swaps the recycler view for the no-results status text, and a
                // non-empty list does the reverse.
                val hasNoElements = elements.isEmpty()

                adapter?.submitList(elements)
                binding?.recyclerView?.isVisible = !hasNoElements
                binding?.statusText?.isVisible = hasNoElements
                binding?.statusText?.setText(R.string.no_results)
            }
            is ViewModel.ConnectivityViewProgress -> {
                // Showing progress hides the status text so that no-results never shows during a
                // load. Hiding progress leaves visibility to the next SearchResults.
                if (viewModel.isLoading) {
                    binding?.statusText?.isVisible = false
                    binding?.connectivityView?.showProgress()
                } else {
                    binding?.connectivityView?.hideProgress()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // An empty container is returned here, because the sheet's content is set up through
        // showItems in onViewCreated.
        return FrameLayout(requireContext())
    }

    override fun createPresenter(): BasePresenter<Action, ViewModel> {
        val headBranch = requireArguments().getString(BRANCH_HEAD_ARG)
        val refBranch = requireArguments().getString(BRANCH_REF_ARG)
        // A current selection exists only when both head and ref were passed in, so either one
        // alone gives no selection.
        val selectedBranch = if (headBranch != null && refBranch != null) {
            BranchInfo(
                head =  headBranch,
                ref = refBranch)
        } else {
            null
        }
        // projectKey and repositoryName are asserted non-null. newInstance always puts both, so
        // only a fragment created some other way without them throws here.
        return BranchSelectionPresenter(
            view = this,
            projectKey = requireArguments().getString(PROJECT_KEY_ARG)!!,
            repositoryName = requireArguments().getString(REPOSITORY_NAME_ARG)!!,
            selectedBranch = selectedBranch,
            // A commit hash typed in the search is offered unless the caller asked for refs only.
            allowCommitHash = !requireArguments().getBoolean(FILTER_ONLY_REFS_ARG),
            createNavigation = this::createNavigation
        )
    }

    private fun sendBranchResult(branchInfo: BranchInfo?) {
        // Both keys are always written, and both are null when no branch was chosen, which the
        // listener turns into a null result.
        setFragmentResult(BRANCH_SELECTION_REQUEST_KEY, Bundle().apply {
            putString(BRANCH_HEAD_ARG, branchInfo?.head)
            putString(BRANCH_REF_ARG, branchInfo?.ref)
        })
        // The sheet closes right after the result is posted, so each choice ends the dialog.
        dismissSheet()
    }

    companion object {
        private const val PROJECT_KEY_ARG = "projectKey"
        private const val REPOSITORY_NAME_ARG = "repositoryName"
        private const val BRANCH_HEAD_ARG = "branchHead"
        private const val BRANCH_REF_ARG = "branchRef"
        private const val FILTER_ONLY_REFS_ARG = "filterOnlyRefs"
        const val BRANCH_NAME_TITLE = "customTitle"
        const val CREATE_BRANCH_USE_PREFIX = "useBranchPrefix"
        /**
         * Shared by sendBranchResult and the listener registered in newInstance, and the two must
         * match for the result to arrive.
         */
        const val BRANCH_SELECTION_REQUEST_KEY = "branchSelectionRequestKey"

        fun newInstance(
            parentFragment: Fragment,
            projectKey: String,
            repositoryName: String,
            branch: BranchInfo?,
            titleRes: String? = null,
            useBranchPrefixWarning: Boolean = false,
            filterOnlyRefs: Boolean = false,
            onResult: (BranchInfo?) -> Unit
        ): BranchSelectionFragment =
            BranchSelectionFragment().apply {
                arguments = bundleOf(
                    PROJECT_KEY_ARG to projectKey,
                    REPOSITORY_NAME_ARG to repositoryName
                ).apply {
                    putString(BRANCH_HEAD_ARG, branch?.head)
                    putString(BRANCH_REF_ARG, branch?.ref)
                    putString(BRANCH_NAME_TITLE, titleRes )
                    putBoolean(CREATE_BRANCH_USE_PREFIX, useBranchPrefixWarning )
                    putBoolean(FILTER_ONLY_REFS_ARG, filterOnlyRefs)
                }
            }.also {
                // The listener is registered on the parent's child fragment manager, so the result
                // arrives only if the sheet is shown through that same manager. Delivery is tied
                // to the parent's lifecycle.
                parentFragment.childFragmentManager.setFragmentResultListener(
                    BRANCH_SELECTION_REQUEST_KEY,
                    parentFragment
                ) { _, result ->
                    val head = result.getString(BRANCH_HEAD_ARG)
                    val ref = result.getString(BRANCH_REF_ARG)
                    // A BranchInfo is rebuilt only when head and ref are both present, the same
                    // rule createPresenter uses.
                    onResult(if (head != null && ref != null) BranchInfo(head = head, ref = ref) else null)
                }
            }
    }
}
