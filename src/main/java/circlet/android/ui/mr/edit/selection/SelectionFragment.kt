/*
 * Shows a bottom sheet in which the user searches for an element of a review form and picks one.
 * The three fields are set by start and must be in place before createPresenter runs, since it
 * hands them unchecked to SelectionPresenter together with a page size derived from the screen
 * height. The presenter then drives rendering through renderViewModel. MenuDialog builds the
 * search field, whose text changes and list-end events go back as UpdateFilter and LoadMore.
 * SearchResults fills the list below that field, row taps go back as ElementSelected, and Closed
 * dismisses the sheet.
 */
package circlet.android.ui.mr.edit.selection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import circlet.android.runtime.BaseBottomSheetDialogFragment
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.utils.getScreenHeight
import circlet.android.ui.bottomSheet.BottomSheetView
import circlet.android.ui.chat.utils.MenuItem
import circlet.android.ui.common.navigation.createNavigation

import com.jetbrains.space.R
import com.jetbrains.space.databinding.BottomSheetPlaceholderLayoutBinding

import mobile.code.review.edit.MobileEditReviewFormVM

class SelectionFragment : BaseBottomSheetDialogFragment<SelectionContract.Action, SelectionContract.ViewModel>(), SelectionContract.View {

    companion object {
        /**
         * A new sheet with the three fields that its presenter reads already set.
         */
        fun start(
            reviewFormVM: MobileEditReviewFormVM,
            elementType: SelectionContract.ElementType,
            element: SelectionContract.Element?
        ): SelectionFragment = SelectionFragment().also {
            it.reviewFormVM = reviewFormVM
            it.elementType = elementType
            it.element = element
        }
    }

    /**
     * Set only by start in the code here; if the fragment is made any other way they stay null and
     * reach the presenter as null.
     */
    var reviewFormVM: MobileEditReviewFormVM? = null
    var elementType: SelectionContract.ElementType? = null
    var element: SelectionContract.Element? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The inflated layout is only a placeholder; the visible content comes from showItems when
        // MenuDialog is rendered.
        val binding = BottomSheetPlaceholderLayoutBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun createPresenter(): BasePresenter<SelectionContract.Action, SelectionContract.ViewModel> {
        // Multiplying by 0.75 and then by 2 gives 1.5 times the screen height, in pixels.
        val screenHalfHeight = 0.75f
        // getDimensionPixelSize returns pixels, so both operands of the division are in pixels.
        val maxThresholdInDp = resources.getDimensionPixelSize(R.dimen.bottom_sheet_max_height_with_side_threshold)
        val screenHeight = getScreenHeight(requireActivity()) * screenHalfHeight * 2
        // Example: a 2000 px screen gives 3000; with a 280 px dimension the scale is 10.71, and
        // toInt truncates this to a page size of 10.
        val scale = screenHeight / maxThresholdInDp
        return SelectionPresenter(
            view = this,
            createNavigation = this::createNavigation,
            reviewVm = reviewFormVM,
            elementType = elementType,
            selectedElement = element,
            pageSize = scale.toInt()
        )
    }

    override fun renderViewModel(viewModel: SelectionContract.ViewModel) {

        when (viewModel) {
            is SelectionContract.ViewModel.MenuDialog -> {
                // The hint follows the element type: people (reviewers, authors) get the assignee
                // search hint. A null or other type (branches) falls back to the generic search hint.
                val stringId = when (elementType) {
                    SelectionContract.ElementType.REVIEWER, SelectionContract.ElementType.AUTHOR -> R.string.code_review_list_screen_assignee_search_hint
                    else -> R.string.common_search
                }

                // A single search field, initially empty and focused; dismissOnPressingDone =
                // false keeps the sheet open when the keyboard's done key is pressed.
                showItems(
                    listOf(
                        MenuItem.EditTextItem(
                            text = "",
                            icon = R.drawable.ic_search,
                            hint = stringId,
                            requestFocus = true,
                            dismissOnPressingDone = false,
                            onTextChange = { dispatchAction(SelectionContract.Action.UpdateFilter(it)) },
                            onListEndReached = { dispatchAction(SelectionContract.Action.LoadMore) }
                        )
                    ),
                    BottomSheetView.Mode.HALF_OR_FULL_SCREEN,
                    null,
                    null
                )
            }
            is SelectionContract.ViewModel.SearchResults -> {
                // If the dialog has no view yet, or no longer has one, these results are dropped.
                val bottomSheetView = bottomSheetDialog?.view ?: return
                val searchResults = bottomSheetView.menuView.searchList
                val list = searchResults.recyclerView
                val data = viewModel.elements

                // An empty result still reaches submitList below, so old rows are cleared while
                // the text status replaces the list.
                if (data.isEmpty()) {
                    searchResults.showTextStatus()
                } else {
                    searchResults.showRecyclerView()
                }

                // The adapter is created on the first results and reused afterwards. The cast
                // expects that nothing else has put another adapter on this RecyclerView.
                val adapter: SelectionAdapter =
                    if (list.adapter == null) {
                        SelectionAdapter { dispatchAction(SelectionContract.Action.ElementSelected(it)) }.apply {
                            list.adapter = this
                        }
                    } else {
                        list.adapter as SelectionAdapter
                    }
                adapter.submitList(data)
            }
            is SelectionContract.ViewModel.Closed -> {
                dismissSheet()
            }
            else -> { /** not used */ }
        }
    }
}
