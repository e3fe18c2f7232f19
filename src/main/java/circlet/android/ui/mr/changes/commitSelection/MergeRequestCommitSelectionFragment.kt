/*
 * Shows a merge request's commits in a bottom sheet so the user can choose which commits' changes
 * are shown, with added and removed line counts in the header. The presenter pushes `Commits` view
 * models. The first one builds the sheet and its list adapter, and later ones reuse both. Row
 * toggles, "select all" and "deselect" are sent back to the presenter as actions; a toggle also
 * carries the list currently shown.
 */
package circlet.android.ui.mr.changes.commitSelection

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import circlet.android.runtime.BaseBottomSheetDialogFragment
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.utils.setupRecyclerView
import circlet.android.ui.bottomSheet.BottomSheetView
import circlet.android.ui.chat.utils.MenuItem
import circlet.android.ui.common.navigation.createNavigation
import com.jetbrains.space.R
import com.jetbrains.space.databinding.SelectionViewBinding
import mobile.code.review.diff.MobileCodeReviewFilesProvider

class MergeRequestCommitSelectionFragment :
    BaseBottomSheetDialogFragment<MergeRequestCommitSelectionContract.Action, MergeRequestCommitSelectionContract.ViewModel>(),
    MergeRequestCommitSelectionContract.View {

    companion object

    /**
     * Read only when the presenter is created, so it must be set before that; if it is null, the
     * presenter subscribes to nothing and no list appears.
     */
    var filesProvider: MobileCodeReviewFilesProvider? = null

    private var adapter: CommitSelectionAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The fragment's own view is an empty placeholder: the visible content is the header and
        // list handed to `showItems` in `renderViewModel`.
        return View(requireContext())
    }

    override fun createPresenter(): BasePresenter<MergeRequestCommitSelectionContract.Action, MergeRequestCommitSelectionContract.ViewModel> {
        return MergeRequestCommitSelectionPresenter(filesProvider, requireActivity(), this, this::createNavigation)
    }

    /**
     * Rebuilds the sheet only while it has no dialog or no adapter; otherwise it just refreshes
     * the counts. Both paths end by submitting the new commit list to the adapter.
     */
    override fun renderViewModel(viewModel: MergeRequestCommitSelectionContract.ViewModel) {
        when (viewModel) {
            is MergeRequestCommitSelectionContract.ViewModel.Commits -> {
                val dialog = bottomSheetDialog
                val recycleView = adapter
                if (dialog != null && recycleView != null) {
                    // the sheet is already shown: only refresh the line counts
                    val countsText = dialog.view?.findViewById<TextView>(R.id.commit_count)
                    if (countsText != null) {
                        countsText.text = buildCountsText(viewModel.changedCount, viewModel.removedCount)
                        countsText.visibility = View.VISIBLE
                    }
                } else {
                    val actionSelect = MenuItem.Header.Action(R.string.mr_diff_select_all, false, true) {
                        dispatchAction(MergeRequestCommitSelectionContract.Action.SelectAll)
                    }

                    val actionDeselect = MenuItem.Header.Action(R.string.deselect, false, true) {
                        dispatchAction(MergeRequestCommitSelectionContract.Action.Deselect)
                    }

                    // The header's two actions both come from this screen: the action slot selects
                    // all commits, and the OK slot clears the selection.
                    var header = MenuItem.Header(
                        title = getString(R.string.code_review_commits_and_files),
                        subtitle = buildCountsText(viewModel.changedCount, viewModel.removedCount),
                        onAction = actionSelect,
                        onOk =  actionDeselect
                    )

                    val binding = SelectionViewBinding.inflate(LayoutInflater.from(requireContext()))

                    // Sends the adapter's current rows along with the toggled commit, because the
                    // presenter rebuilds the whole selection from those rows rather than from its
                    // own state.
                    val onUserChange = { selected: Boolean, commit: MergeRequestCommitSelectionContract.CommitInfo ->
                        val currentCommits = adapter?.currentList ?: emptyList()
                        dispatchAction(MergeRequestCommitSelectionContract.Action.UpdateCommitSelection(selected, commit, currentCommits))
                    }
                    // Stored in the field so later renders take the refresh-only branch and can
                    // submit new lists to the same adapter.
                    adapter = CommitSelectionAdapter(onUserChange)
                    binding.recyclerView.adapter = adapter
                    binding.recyclerView.setupRecyclerView()
                    showItems(
                        listOf(
                            header,
                            MenuItem.Custom(binding.root, "commitList")
                        ),
                        mode = BottomSheetView.Mode.HALF_OR_FULL_SCREEN,
                        firstValue = R.drawable.top_round_dialog_bg_white

                    )
                }

                adapter?.submitList(viewModel.commits)
            }
        }
    }

    /**
     * Builds the header subtitle in two coloured parts. For example, changed=12 and removed=3 give
     * "+12 " green over characters 0–4, then "–3 " red over characters 4–7. When the fragment has
     * no context, no counts are built.
     */
    fun buildCountsText(changed:Int, removed: Int): SpannedString {
        val ctx = context ?: return SpannedString("")
        val spannable = SpannableStringBuilder()

        var spanFrom = 0
        var spanTo = 0
        spannable.append("+$changed ")
        spanTo = spannable.length
        spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(ctx, R.color.sea_green)), spanFrom, spanTo, 0)
        spanFrom = spanTo
        spannable.append("–$removed ")
        spanTo = spannable.length
        spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(ctx, R.color.red)), spanFrom, spanTo, 0)

        return SpannedString.valueOf(spannable)
    }
}
