/*
 * Shows a bottom sheet for picking a sprint, made of a header, a search field and a list hosted in
 * a custom menu item. Typing in the field dispatches UpdateFilter, and reaching the end of the
 * list dispatches LoadMore. The presenter replies with view models, which renderViewModel turns
 * into list contents, a progress view or a status message. Choosing a row closes the sheet, pops
 * the back stack up to and including the timeline functions dialog, and then opens the board on
 * that sprint.
 */
package circlet.android.ui.issue.issueBoard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import circlet.android.runtime.BaseBottomSheetDialogFragment
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.utils.hide
import circlet.android.runtime.utils.show
import circlet.android.runtime.utils.setupRecyclerView
import circlet.android.runtime.utils.findNavController
import circlet.android.runtime.utils.navigateSafe
import circlet.android.ui.bottomSheet.BottomSheetView
import circlet.android.ui.chat.utils.MenuItem
import circlet.android.ui.common.navigation.createNavigation
import circlet.planning.board.SprintVm
import com.jetbrains.space.GotoanyDirections
import com.jetbrains.space.R
import com.jetbrains.space.databinding.SprintSelectionViewBinding

class SprintSelectionFragment :
    BaseBottomSheetDialogFragment<SprintSelectionContract.Action, SprintSelectionContract.ViewModel>(),
    SprintSelectionContract.View {

    /**
     * Stays null until onViewCreated builds the list, so calls made before then do nothing.
     */
    private var adapter: SprintSelectionAdapter? = null

    private var binding: SprintSelectionViewBinding? = null

    /**
     * Empty unless newInstance set it; the presenter receives whatever is here when
     * createPresenter runs.
     */
    private var sprints: List<SprintVm> = emptyList()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val items = listOfNotNull(
            MenuItem.Header(getString(R.string.sprint_select_title)),
            MenuItem.EditTextItem(
                "",
                R.drawable.ic_search,
                R.string.search,
                true,
                false,
                onTextChange = { text ->
                    dispatchAction(SprintSelectionContract.Action.UpdateFilter(text))
                },
                onListEndReached = {
                    dispatchAction(SprintSelectionContract.Action.LoadMore)
                }
            ),
            MenuItem.DividerWithoutSpaces(),
            MenuItem.Custom(SprintSelectionViewBinding.inflate(LayoutInflater.from(requireContext()))
                .also {
                    // Kept so renderViewModel can reach the progress view and status text inside
                    // this custom item.
                    binding = it
                    adapter = SprintSelectionAdapter(
                        { sprint ->
                            dismissSheet()
                            // With inclusive set to true, the timeline functions dialog is removed
                            // along with everything above it, so going back from the board skips
                            // it. If no controller is found, both navigation steps are skipped
                            // silently.
                            findNavController()?.popBackStack(R.id.timelineFunctionsDialog, true)
                            // The three trailing nulls leave the remaining board arguments unset;
                            // only project, board and sprint are passed.
                            findNavController()?.navigateSafe(
                                GotoanyDirections.board(
                                    sprint.projectId,
                                    sprint.boardId,
                                    sprint.sprintId,
                                    null,
                                    null,
                                    null
                                )
                            )
                        }
                    )
                    it.recyclerView.adapter = adapter
                    it.recyclerView.setupRecyclerView()
                }
                .root, "sprintList")
        )
        showItems(items, BottomSheetView.Mode.HALF_OR_FULL_SCREEN)
    }

    /**
     * projectId and boardId must be present in the arguments, otherwise the !! throws a
     * NullPointerException. selectedSprintId may be absent, in which case it is null.
     */
    override fun createPresenter(): BasePresenter<SprintSelectionContract.Action, SprintSelectionContract.ViewModel> =
        SprintSelectionPresenter(
            this,
            this::createNavigation,
            arguments?.getString("projectId")!!,
            arguments?.getString("boardId")!!,
            arguments?.getString("selectedSprintId"),
            sprints
        )

    override fun renderViewModel(viewModel: SprintSelectionContract.ViewModel) {
        when (viewModel) {
            is SprintSelectionContract.ViewModel.SearchResults -> {
                adapter?.submitList(viewModel.elements)
                binding?.connectivityView?.hide()
                // A filter that matches nothing gives an empty list, which shows the no-results
                // text instead of a blank sheet.
                if (viewModel.elements.isEmpty()) {
                    binding?.statusText?.visibility = View.VISIBLE
                    binding?.statusText?.setText(R.string.search_no_results)
                } else {
                    binding?.statusText?.visibility = View.GONE
                }
            }
            is SprintSelectionContract.ViewModel.Loading -> {
                // The previous list stays as submitted; only the progress view and status text
                // change.
                binding?.connectivityView?.show()
                binding?.statusText?.visibility = View.GONE
            }
            is SprintSelectionContract.ViewModel.Error -> {
                // An error keeps any rows already shown and adds the no-internet message below
                // them.
                binding?.connectivityView?.hide()
                binding?.statusText?.visibility = View.VISIBLE
                binding?.statusText?.setText(R.string.no_internet)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Returns only a bare container, because the sheet's real content is built later in
        // onViewCreated through showItems.
        return FrameLayout(requireContext())
    }

    companion object {
        /**
         * The board's sprints, when known, are handed over as they are and searched locally; they
         * do not survive the fragment being recreated, and the sprints are then fetched again.
         */
        internal fun newInstance(projectId: String, boardId: String, selectedSprintId: String?, sprints: List<SprintVm>): SprintSelectionFragment =
            SprintSelectionFragment().apply {
                // These keys must match the ones read in createPresenter.
                arguments = Bundle().apply {
                    putString("projectId", projectId)
                    putString("boardId", boardId)
                    putString("selectedSprintId", selectedSprintId)
                }
                // Set directly on the instance rather than put into the bundle, so it is available
                // when createPresenter runs on this same object.
                this.sprints = sprints
            }
    }
}
