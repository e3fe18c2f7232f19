/*
 * Shows a bottom sheet for picking reviewers of a code review, driven by a presenter that sends
 * view models back to renderViewModel. The presenter is built from the review id in the navigation
 * arguments and an optional list-state factory set by newInstance. A MenuDialog view model shows a
 * filter field whose edits and scroll-to-end send UpdateFilter and LoadMore actions. SearchResults
 * fills the sheet's recycler view, and Closed dismisses the sheet.
 */
package circlet.android.ui.mr.reviewerSelection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import circlet.android.runtime.BaseBottomSheetDialogFragment
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.utils.getScreenHeight
import circlet.android.runtime.utils.images.ImageType
import circlet.android.ui.bottomSheet.BottomSheetView
import circlet.android.ui.chat.emojiSelector.SearchAdapter
import circlet.android.ui.chat.emojiSelector.SearchItemData
import circlet.android.ui.chat.utils.MenuItem
import circlet.android.ui.common.navigation.createNavigation
import circlet.code.review.reviewerSelector.ParticipantSelectorItem
import com.jetbrains.space.R
import com.jetbrains.space.databinding.BottomSheetPlaceholderLayoutBinding
import libraries.coroutines.extra.Lifetimed
import runtime.x.XFilteredListState

class ReviewerSelectionFragment : BaseBottomSheetDialogFragment<ReviewerSelectionContract.Action, ReviewerSelectionContract.ViewModel>(),
    ReviewerSelectionContract.View {
    private val argsLazy by navArgs<ReviewerSelectionFragmentArgs>()
    /**
     * Kept only in memory and set only by newInstance, so a fragment the system recreates from its
     * arguments passes null to the presenter.
     */
    private var listStateFactory: ((Lifetimed) -> XFilteredListState<ParticipantSelectorItem>)? = null

    override fun renderViewModel(viewModel: ReviewerSelectionContract.ViewModel) {
        when (viewModel) {
            is ReviewerSelectionContract.ViewModel.MenuDialog -> {
                // Each text change sends the whole current filter string as UpdateFilter, and
                // reaching the end of the list asks the presenter for the next page with LoadMore.
                val filterItem =
                    MenuItem.EditTextItem(
                        text = "",
                        icon = R.drawable.ic_search_16,
                        hint = R.string.filter_participants,
                        true,
                        false,
                        onTextChange = { filter -> dispatchAction(ReviewerSelectionContract.Action.UpdateFilter(filter)) },
                        onListEndReached = { dispatchAction(ReviewerSelectionContract.Action.LoadMore) }
                    )
                showItems(listOf(filterItem), BottomSheetView.Mode.HALF_OR_FULL_SCREEN, null, null)
            }
            is ReviewerSelectionContract.ViewModel.SearchResults -> {
                // If the sheet or its search list is not on screen yet, these results are dropped
                // rather than queued.
                val recyclerView = bottomSheetDialog?.view?.menuView?.searchList?.recyclerView ?: return
                val list = viewModel.reviewersInfo
                // An empty result shows the text status instead of the list, but the empty list is
                // still submitted below so old rows are cleared.
                if (list.isNullOrEmpty()) {
                    bottomSheetDialog?.view?.menuView?.searchList?.showTextStatus()
                } else {
                    bottomSheetDialog?.view?.menuView?.searchList?.showRecyclerView()
                }
                // The adapter is created on the first results and reused afterwards, so it keeps
                // the image loader and lifetime from that first view model. Tapping a row sends
                // ElementSelected with the row's ReviewerInfo.
                val adapter = if (recyclerView.adapter == null) {
                    SearchAdapter<ReviewerSelectionContract.ReviewerInfo>(
                        viewModel.imageLoader,
                        viewModel.lifetime
                    ) { item -> dispatchAction(ReviewerSelectionContract.Action.ElementSelected(item.data!!)) }.also {
                        recyclerView.adapter = it
                    }
                } else {
                    // Assumes any adapter already on this recycler view is the one created in the
                    // branch above.
                    recyclerView.adapter as SearchAdapter<ReviewerSelectionContract.ReviewerInfo>
                }
                // Each row shows the reviewer's name, with an avatar taken from the reviewer's
                // profile.
                adapter.submitList(list.map { SearchItemData(it, it.reviewer.name, getImageType = { image -> ImageType.SimpleAvatarImage(image, it.reviewer.profile) }) })
            }
            is ReviewerSelectionContract.ViewModel.Closed -> {
                dismissSheet()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun createPresenter(): BasePresenter<ReviewerSelectionContract.Action, ReviewerSelectionContract.ViewModel> {
        // The measured values are not used further
        resources.getDimensionPixelSize(2131099858)
        getScreenHeight(requireActivity())
        // Reading argsLazy here takes reviewId from the fragment arguments, which fails if
        // newInstance or navigation did not supply it.
        return ReviewerSelectionPresenter(
            this, this::createNavigation, argsLazy.reviewId, listStateFactory
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return BottomSheetPlaceholderLayoutBinding.inflate(inflater, container).root
    }

    companion object {
        /**
         * The review id goes into the arguments bundle, so it survives recreation, while the
         * factory lives only in the field.
         */
        fun newInstance(reviewId: String, listStateFactory: ((Lifetimed) -> XFilteredListState<ParticipantSelectorItem>)?): ReviewerSelectionFragment {
            return ReviewerSelectionFragment().apply {
                this.arguments = ReviewerSelectionFragmentArgs(reviewId).toBundle()
                this.listStateFactory = listStateFactory
            }
        }
    }
}
