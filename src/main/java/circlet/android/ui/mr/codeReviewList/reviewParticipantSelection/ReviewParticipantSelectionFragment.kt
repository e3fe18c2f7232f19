/*
 * Shows a bottom sheet for picking one review participant of a project and hands the pick back
 * through a callback supplied by the caller. newInstance packs the project key, title and
 * preselected id into arguments and registers a one-shot result listener on the parent. The
 * presenter turns filter and load-more actions into view models, which renderViewModel draws into
 * the list. A row tap or the header reset action stores a result bundle and dismisses the sheet,
 * which fires that listener. The sheet must be shown through the parent's childFragmentManager,
 * because that is where the listener waits and where setFragmentResult delivers.
 */
package circlet.android.ui.mr.codeReviewList.reviewParticipantSelection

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
import circlet.android.ui.contactList.PaginationScrollListener
import circlet.android.ui.common.navigation.createNavigation
import circlet.android.ui.imageGallery.ParcelableMemberProfile
import circlet.android.ui.imageGallery.toMemberProfile
import circlet.android.ui.imageGallery.toParcelableMemberProfile
import circlet.client.api.TD_MemberProfile

import com.jetbrains.space.R
import com.jetbrains.space.databinding.SelectionViewBinding

class ReviewParticipantSelectionFragment : BaseBottomSheetDialogFragment<ReviewParticipantSelectionContract.Action, ReviewParticipantSelectionContract.ViewModel>(), ReviewParticipantSelectionContract.View {

    companion object {
        fun newInstance(
            parentFragment: Fragment,
            projectKey: String,
            title: String,
            preselectedParticipantId: String?,
            onResult: (name: String?, profile: TD_MemberProfile?) -> Unit
        ): ReviewParticipantSelectionFragment {

            val fragment = ReviewParticipantSelectionFragment()
            // The preselected id may be null, in which case createPresenter reads back null under
            // the same key.
            fragment.setArguments(bundleOf("projectKey" to projectKey, "title" to title).apply {
                putString("preselectedParticipantId", preselectedParticipantId)
            })

            // This key must equal the one in setResultAndDismiss, or onResult is never called.
            val requestKey = "reviewParticipantSelectionRequestKey"
            // The listener is registered on the parent's side before the sheet is shown, keyed to
            // the parent's lifecycle, so a result set after recreation still reaches onResult.
            // The result is the name and profile that setResultAndDismiss stores (both null on
            // reset); it is delivered once, as ResultListenerAdapter does with its link.
            parentFragment.childFragmentManager.setFragmentResultListener(
                requestKey,
                parentFragment
            ) { key, result ->
                parentFragment.childFragmentManager.clearFragmentResultListener(key)
                onResult(
                    result.getString("participantName"),
                    result.getParcelable<ParcelableMemberProfile>("memberProfile")?.toMemberProfile()
                )
            }
            return fragment
        }
    }

    private var binding: SelectionViewBinding? = null

    private var adapter: ReviewParticipantSelectionAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Building this list inflates SelectionViewBinding and assigns binding as a side effect,
        // so the recycler view setup below works only because it runs after the list is built.
        val items = listOf(
            MenuItem.Header(
                title = requireArguments().getString("title")!!,
                onAction = MenuItem.Header.Action(R.string.reset_filters_action, true, true) {
                    // Reset ends the sheet with no selection: onResult then receives null for both
                    // name and profile.
                    setResultAndDismiss(null, null)
                }
            ),
            MenuItem.EditTextItem(
                "",
                R.drawable.ic_run_search,
                R.string.filter_options_code_review_search_hint,
                true,
                false,
                onTextChange = { query -> dispatchAction(ReviewParticipantSelectionContract.Action.UpdateFilter(query)) },
            ),
            MenuItem.DividerWithoutSpaces(),
            MenuItem.Custom(
                SelectionViewBinding.inflate(LayoutInflater.from(requireContext()))
                    .also { binding = it }
                    .root,
                id = "participantsList"
            )
        )
        showItems(items, BottomSheetView.Mode.HALF_OR_FULL_SCREEN)

        // A row tap ends the sheet with that row's name and profile.
        adapter = ReviewParticipantSelectionAdapter { result ->
            setResultAndDismiss(result.name, result.profile)
        }

        binding?.recyclerView?.apply {
            adapter = this@ReviewParticipantSelectionFragment.adapter
            setupRecyclerView()
            (layoutManager as LinearLayoutManager).let { manager ->
                addOnScrollListener(
                    PaginationScrollListener(manager, 10) {
                        // Each callback from PaginationScrollListener only dispatches LoadMore.
                        // Fetching the next page is left to the presenter, whose next
                        // SearchResults replaces the submitted list.
                        dispatchAction(ReviewParticipantSelectionContract.Action.LoadMore)
                    }
                )
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view is only an empty container; the sheet's items are added by showItems in
        // onViewCreated.
        return FrameLayout(requireContext())
    }

    override fun createPresenter(): BasePresenter<ReviewParticipantSelectionContract.Action, ReviewParticipantSelectionContract.ViewModel> {
        return ReviewParticipantSelectionPresenter(
            view = this,
            projectKey = requireArguments().getString("projectKey")!!,
            selfUsername = requireArguments().getString("preselectedParticipantId"),
            createNavigation = this::createNavigation
        )
    }

    override fun renderViewModel(viewModel: ReviewParticipantSelectionContract.ViewModel) {
        // Any other kind of view model falls to the empty else branch and changes nothing.
        when (viewModel) {
            is ReviewParticipantSelectionContract.ViewModel.SearchResults -> {
                val elements = viewModel.elements
                // An empty result hides the list and shows the not-found status, and a non-empty
                // one does the reverse. For example, zero elements give an invisible list and a
                // visible status.
                val isEmpty = elements.isEmpty()
                adapter?.submitList(elements)
                binding?.recyclerView?.isVisible = !isEmpty
                binding?.statusText?.isVisible = isEmpty
                // The text is set on every result but is seen only when the status view is
                // visible.
                binding?.statusText?.setText(R.string.review_participants_not_found_status)
            }
            is ReviewParticipantSelectionContract.ViewModel.ConnectivityViewProgress -> {
                // Starting a load hides the status text. Ending one only hides the progress, so
                // the status shows again only when the next SearchResults makes it visible.
                if (viewModel.isLoading) {
                    binding?.statusText?.isVisible = false
                    binding?.connectivityView?.showProgress()
                } else {
                    binding?.connectivityView?.hideProgress()
                }
            }
            else -> {
            }
        }
    }

    private fun setResultAndDismiss(participantName: String?, profile: TD_MemberProfile?) {
        // The bundle goes through this sheet's parentFragmentManager. Its keys must match those
        // read in newInstance, and a null profile stays null after conversion.
        setFragmentResult("reviewParticipantSelectionRequestKey", Bundle().apply {
            putString("participantName", participantName)
            putParcelable("memberProfile", profile?.toParcelableMemberProfile())
        })
        // The result is stored before dismissing, so the parent's listener gets it even though the
        // sheet closes right after.
        dismissSheet()
    }

}
