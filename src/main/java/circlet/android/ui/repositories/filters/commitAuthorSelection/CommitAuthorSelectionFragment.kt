/*
 * Runs a bottom sheet where the user searches a repository's commit authors and picks one or
 * clears the choice. newInstance packs the project, repository and current author into arguments
 * and registers a listener on the caller's child fragment manager; createPresenter reads those
 * arguments back. Typed text goes to the presenter as UpdateFilter, and renderViewModel feeds
 * results and loading state into the list built in onViewCreated. A tap or Clear calls
 * sendAuthorResult, which posts name, email and profile under resultKey and closes the sheet.
 */
package circlet.android.ui.repositories.filters.commitAuthorSelection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import circlet.android.runtime.BaseBottomSheetDialogFragment
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.utils.setupRecyclerView
import circlet.android.ui.bottomSheet.BottomSheetView
import circlet.android.ui.chat.utils.MenuItem
import circlet.android.ui.common.navigation.createNavigation
import circlet.android.ui.imageGallery.ParcelableMemberProfile
import circlet.android.ui.imageGallery.toMemberProfile
import circlet.android.ui.imageGallery.toParcelableMemberProfile
import circlet.client.api.TD_MemberProfile
import com.jetbrains.space.R
import com.jetbrains.space.databinding.SelectionViewBinding
import mobile.repositories.MobileCommitsVm

internal class CommitAuthorSelectionFragment : BaseBottomSheetDialogFragment<CommitAuthorSelectionContract.Action, CommitAuthorSelectionContract.ViewModel>(), CommitAuthorSelectionContract.View {

    companion object {
        /**
         * Argument keys and result keys share strings such as authorName, but they go into
         * separate bundles, so they do not collide.
         */
        const val requiredProjectKey = "projectKey"
        const val requiredRepositoryName = "repositoryName"
        private const val argAuthorName = "authorName"
        private const val argAuthorEmail = "authorEmail"
        private const val argProfile = "memberProfile"

        const val resultAuthorNameKey = "authorName"
        const val resultAuthorEmailKey = "authorEmail"
        const val resultAuthorProfileKey = "memberProfile"
        const val resultKey = "authorSelectionRequestKey"

        /**
         * All three values null means the filter was cleared; setFragmentResult posts to this
         * sheet's parent fragment manager, which is why the listener sits on the caller's
         * childFragmentManager.
         */
        fun sendAuthorResult(
            fragment: CommitAuthorSelectionFragment,
            authorName: String?,
            authorEmail: String?,
            profile: TD_MemberProfile?
        ) {
            fragment.setFragmentResult(
                resultKey,
                bundleOf(
                    resultAuthorNameKey to authorName,
                    resultAuthorEmailKey to authorEmail,
                    resultAuthorProfileKey to profile?.toParcelableMemberProfile()
                )
            )
            fragment.dismissSheet()
        }

        /**
         * A sheet opened on the current author, whose result reaches successCallback through the
         * parent's childFragmentManager; the sheet must be shown with that manager.
         */
        fun newInstance(
            fragment: Fragment,
            projectKey: String,
            repositoryName: String,
            currentAuthor: MobileCommitsVm.CommitFilter.Author?,
            successCallback: (MobileCommitsVm.CommitFilter.Author) -> Unit
        ): CommitAuthorSelectionFragment =
            CommitAuthorSelectionFragment().apply {
                // With no current author, the three author arguments are stored as null, and
                // createPresenter rebuilds an Author whose fields are all null.
                arguments = bundleOf(
                    requiredProjectKey to projectKey,
                    requiredRepositoryName to repositoryName,
                    argAuthorName to currentAuthor?.name,
                    argAuthorEmail to currentAuthor?.email,
                    argProfile to currentAuthor?.profile?.toParcelableMemberProfile()
                )
            }.also {
                // The listener is bound to the caller's lifecycle; a cleared result arrives as an
                // Author with null name, email and profile, not as a null Author.
                fragment.childFragmentManager.setFragmentResultListener(resultKey, fragment) { _, result ->
                    successCallback(
                        MobileCommitsVm.CommitFilter.Author(
                            name = result.getString(resultAuthorNameKey),
                            email = result.getString(resultAuthorEmailKey),
                            profile = result.getParcelable<ParcelableMemberProfile>(resultAuthorProfileKey)?.toMemberProfile()
                        )
                    )
                }
            }
    }

    /**
     * Both are set only when the custom list view is inflated in onViewCreated; renderViewModel
     * uses safe calls, so anything rendered before that point is dropped.
     */
    private var binding: SelectionViewBinding? = null
    private var adapter: CommitAuthorSelectionAdapter? = null

    /**
     * An empty frame stands in here; the real content comes from showItems in onViewCreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return android.widget.FrameLayout(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The sheet holds a header whose Clear action sends an all-null result, a search field
        // that dispatches UpdateFilter on every text change, a divider, and the result list.
        showItems(
            listOf(
                MenuItem.Header(
                    title = getString(R.string.select_author_title),
                    onAction = MenuItem.Header.Action(
                        R.string.clear,
                        true,
                        true,
                        handler = { sendAuthorResult(this, null, null, null) }
                    )
                ),
                MenuItem.EditTextItem(
                    text = "",
                    hint = R.string.add_author,
                    icon = R.drawable.search_icon,
                    requestFocus = true,
                    onTextChange = { dispatchAction(CommitAuthorSelectionContract.Action.UpdateFilter(it)) }
                ),
                MenuItem.DividerWithoutSpaces(false),
                MenuItem.Custom(
                    view = SelectionViewBinding.inflate(LayoutInflater.from(requireContext())).also {
                        binding = it
                        // A tapped row returns its name, email and profile, then the sheet closes.
                        adapter = CommitAuthorSelectionAdapter { author ->
                            sendAuthorResult(
                                this,
                                author.name,
                                author.email,
                                author.profile
                            )
                        }.also { a ->
                            it.recyclerView.adapter = a
                            it.recyclerView.setupRecyclerView()
                        }
                    }.root,
                    id = "authorList"
                )
            ),
            mode = BottomSheetView.Mode.HALF_OR_FULL_SCREEN
        )
    }

    override fun renderViewModel(viewModel: CommitAuthorSelectionContract.ViewModel) {
        when (viewModel) {
            is CommitAuthorSelectionContract.ViewModel.ConnectivityViewProgress -> {
                // Starting a load hides the no-results text; finishing only hides the progress and
                // leaves the status text as the next SearchResults sets it.
                if (viewModel.isLoading) {
                    binding?.statusText?.visibility = View.GONE
                    binding?.connectivityView?.showProgress()
                } else {
                    binding?.connectivityView?.hideProgress()
                }
            }
            is CommitAuthorSelectionContract.ViewModel.SearchResults -> {
                val items = viewModel.elements
                // An empty list hides the recycler and shows the nothing-found text; that text is
                // set on every render, whether or not it is visible.
                val showNoResults = items.isNullOrEmpty()

                // submitList diffs against the previous list using AuthorSelectionDiffCallback.
                adapter?.submitList(items)

                binding?.recyclerView?.visibility = if (showNoResults) View.GONE else View.VISIBLE
                binding?.statusText?.visibility = if (showNoResults) View.VISIBLE else View.GONE
                binding?.statusText?.setText(R.string.filter_nothing_found)
            }
        }
    }

    /**
     * projectKey and repositoryName are asserted non-null, so a missing argument throws here; the
     * author fields may each be null.
     */
    override fun createPresenter(): BasePresenter<CommitAuthorSelectionContract.Action, CommitAuthorSelectionContract.ViewModel> = CommitAuthorSelectionPresenter(
        view = this,
        projectKey = requireArguments().getString(requiredProjectKey)!!,
        repositoryName = requireArguments().getString(requiredRepositoryName)!!,
        selectedAuthor = MobileCommitsVm.CommitFilter.Author(
            profile = requireArguments().getParcelable<ParcelableMemberProfile>(argProfile)?.toMemberProfile(),
            name = requireArguments().getString(argAuthorName),
            email = requireArguments().getString(argAuthorEmail)
        ),
        createNavigation = this::createNavigation
    )

}
