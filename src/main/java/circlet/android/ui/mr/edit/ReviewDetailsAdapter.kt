/*
 * Renders the merge request edit screen as a vertical list of sections: branches, title with
 * description, reviewers, authors and commits. getItemViewType maps each element to one of three
 * view types by enum ordinal, onCreateViewHolder turns that ordinal back into the enum to build
 * the holder, and onBindViewHolder casts the holder to the matching subtype and fills it. The
 * reviewers, authors and commits sections share one list holder whose nested RecyclerView gets a
 * ReviewEditInnerAdapter when the holder is created, so binding only submits that section's rows.
 * User actions leave through the constructor lambdas, and title and description edits reach
 * onTitleChanged and onDescriptionChanged through text watchers that are replaced on every bind.
 */
package circlet.android.ui.mr.edit

import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import circlet.android.runtime.utils.hide
import circlet.android.runtime.utils.show
import circlet.android.ui.common.button.setSingleClickListener
import circlet.android.ui.issue.IssueViewUtils
import circlet.client.api.TD_MemberProfile
import com.jetbrains.space.R

/**
 * Section-level lambdas are called here directly, while openProfile, removeReviewer, removeAuthor,
 * changeAuthor and openCommit are handed to every inner adapter this class creates; list updates
 * are diffed with ReviewDetailsDiffCallback.
 */
internal class ReviewDetailsAdapter(
    private val onReviewersClick: (MergeRequestEditContract.CodeReviewElement.Reviewers) -> Unit,
    private val openProfile: (TD_MemberProfile) -> Unit,
    private val onTitleChanged: (String) -> Unit,
    private val onDescriptionChanged: (String) -> Unit,
    private val removeReviewer: (MergeRequestEditContract.CodeReviewInnerElement.Reviewer) -> Unit,
    private val removeAuthor: (MergeRequestEditContract.CodeReviewInnerElement.Author) -> Unit,
    private val onAuthorsClick: (MergeRequestEditContract.CodeReviewElement.Authors) -> Unit,
    private val changeAuthor: (MergeRequestEditContract.CodeReviewInnerElement.Author) -> Unit,
    private val onBranchesClick: (MergeRequestEditContract.CodeReviewElement.Branches) -> Unit,
    private val openCommit: (MergeRequestEditContract.CodeReviewInnerElement.Commit) -> Unit
) :
    ListAdapter<MergeRequestEditContract.CodeReviewElement, CodeReviewViewHolder>(
        ReviewDetailsDiffCallback()
    ) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CodeReviewViewHolder {
        val context = parent.context
        // viewType is the ordinal returned by getItemViewType, so both methods must use the same
        // enum; an ordinal outside the enum's range would throw here.
        return when (CodeReviewViewType.values()[viewType]) {
            CodeReviewViewType.LIST -> {
                val result = CodeReviewViewHolder.List(context)
                // The inner adapter is attached once per holder, not per bind, which is why
                // onBindViewHolder can cast recyclerView.adapter to ReviewEditInnerAdapter and
                // only submit a new list to it.
                result.listBinding.recyclerView.adapter =
                    ReviewEditInnerAdapter(
                        openProfile,
                        removeReviewer,
                        removeAuthor,
                        changeAuthor,
                        openCommit
                    )
                result
            }
            CodeReviewViewType.TITLE -> {
                CodeReviewViewHolder.Title(context)
            }
            CodeReviewViewType.BRANCHES -> {
                CodeReviewViewHolder.Branches(context)
            }
        }
    }

    /**
     * Each branch casts the holder to the subtype that getItemViewType chose for that element, so
     * Reviewers, Authors and Commits must keep mapping to LIST. A recycled List holder may have
     * shown a different section before, so each branch sets every header field and visibility it
     * uses instead of relying on layout defaults.
     */
    override fun onBindViewHolder(holder: CodeReviewViewHolder, position: Int) {
        val element = getItem(position)
        when (element) {
            is MergeRequestEditContract.CodeReviewElement.Branches -> {
                with((holder as CodeReviewViewHolder.Branches).branchesBinding) {
                    val branches = element
                    targetBranch.text = branches.targetBranch
                    sourceBranchText.text = branches.sourceBranch
                    targetBranch.isVisible = true
                    sourceBranchText.isVisible = true

                    // The listener is replaced on every bind, so the click always passes the
                    // element bound most recently.
                    branchesLayout.setOnClickListener { onBranchesClick(branches) }
                }
            }
            is MergeRequestEditContract.CodeReviewElement.Reviewers -> {
                with((holder as CodeReviewViewHolder.List).listBinding) {
                    headerItem.root.show()
                    headerItem.subtitleText.setText(R.string.tag_reviewers)
                    headerItem.titleText.setText(R.string.toolbar_title_reviewers)
                    // The add button is always shown for reviewers, shown only when canAdd is true
                    // for authors, and hidden for commits; each branch sets it because the same
                    // holder can move between sections.
                    headerItem.addButtonContainer.isVisible = true
                    headerItem.addButtonContainer.setSingleClickListener {
                        onReviewersClick(element)
                    }
                    headerItem.counter.show()
                    // The counter shows the row count, so three reviewers show "3" and an empty
                    // list shows "0".
                    headerItem.counter.text = element.members.size.toString()

                    with(recyclerView) {
                        val items = element.members
                        val adapter = (adapter as ReviewEditInnerAdapter)
                        adapter.submitList(items)
                        // Exactly one of the list and the empty text is visible: with no members
                        // the list is hidden and the empty reviewers message shows instead.
                        isVisible = items.isNotEmpty()
                        with(emptyText) {
                            setText(R.string.empty_reviewers)
                            isVisible = items.isEmpty()
                        }
                    }
                }
            }
            is MergeRequestEditContract.CodeReviewElement.Authors -> {
                with((holder as CodeReviewViewHolder.List).listBinding) {
                    headerItem.root.show()
                    headerItem.subtitleText.setText(R.string.tag_authors)
                    headerItem.titleText.setText(R.string.toolbar_title_authors)
                    headerItem.addButtonContainer.isVisible = element.canAdd
                    headerItem.addButtonContainer.setSingleClickListener {
                        onAuthorsClick(element)
                    }
                    headerItem.counter.show()
                    val authors = element.list
                    headerItem.counter.text = authors.size.toString()
                    with(recyclerView) {
                        val adapter = (adapter as ReviewEditInnerAdapter)
                        adapter.submitList(authors)
                        // Same rule as for reviewers. The message text is set only in the empty
                        // case, and any text left over from another section stays hidden while the
                        // list is showing.
                        if (authors.isEmpty()) {
                            isVisible = false
                            emptyText.isVisible = true
                            emptyText.setText(R.string.empty_authors)
                        } else {
                            isVisible = true
                            emptyText.isVisible = false
                        }
                    }
                }
            }
            is MergeRequestEditContract.CodeReviewElement.Commits -> {
                with((holder as CodeReviewViewHolder.List).listBinding) {
                    headerItem.root.show()
                    headerItem.subtitleText.setText(R.string.tag_commits)
                    // Commits have no title, so the empty string clears a title left over from a
                    // reviewers or authors bind on this holder.
                    headerItem.titleText.text = ""
                    headerItem.addButtonContainer.hide()
                    headerItem.counter.show()
                    val commits = element.list
                    headerItem.counter.text = commits.size.toString()

                    with(recyclerView) {
                        val adapter = (adapter as ReviewEditInnerAdapter)
                        adapter.submitList(commits)
                        if (commits.isEmpty()) {
                            isVisible = false
                            emptyText.isVisible = true
                            emptyText.setText(R.string.empty_commits)
                        } else {
                            isVisible = true
                            emptyText.isVisible = false
                        }
                    }
                }
            }
            is MergeRequestEditContract.CodeReviewElement.Title -> {
                with((holder as CodeReviewViewHolder.Title).titleBinding) {
                    val titleAndDesc = element
                    (title.tag as? TextWatcher)?.let { title.removeTextChangedListener(it) }
                    (desc.tag as? TextWatcher)?.let { desc.removeTextChangedListener(it) }
                    // Any text this call puts into title or desc is set while no watcher is
                    // attached, so it is not passed back to onTitleChanged or onDescriptionChanged
                    // as though the user had typed it.
                    IssueViewUtils.run { this@with.showTitleAndDescription(
                        null,
                        titleAndDesc.titleAndDesc,
                        true,
                        titleAndDesc.canEditDescription,
                        false,
                        { _, _, _ -> },
                        { _, -> }
                    ) }
                    // A watcher is added on every bind and kept in the view's tag, so the one from
                    // an earlier bind is removed before the fields are filled again.
                    title.addTextChangedListener(object : TextWatcher {
                        // Each edit reports the whole current text, not the change, so typing "x"
                        // after "Fix" passes "Fixx".
                        override fun afterTextChanged(s: Editable?) {
                            onTitleChanged(s.toString())
                        }

                        // These two callbacks are empty because the TextWatcher interface requires
                        // them; only afterTextChanged is used.
                        override fun beforeTextChanged(
                            s: CharSequence?,
                            start: Int,
                            count: Int,
                            after: Int
                        ) {
                        }

                        override fun onTextChanged(
                            s: CharSequence?,
                            start: Int,
                            before: Int,
                            count: Int
                        ) {
                        }
                    }.also { title.tag = it })
                    // Works like the title watcher, and is stored in desc.tag so the next bind of
                    // this holder can remove it.
                    desc.addTextChangedListener(object : TextWatcher {
                        override fun afterTextChanged(s: Editable?) {
                            onDescriptionChanged(s.toString())
                        }

                        override fun beforeTextChanged(
                            s: CharSequence?,
                            start: Int,
                            count: Int,
                            after: Int
                        ) {
                        }

                        override fun onTextChanged(
                            s: CharSequence?,
                            start: Int,
                            before: Int,
                            count: Int
                        ) {
                        }
                    }.also { desc.tag = it })
                }
            }
        }
    }

    /**
     * Reviewers, authors and commits share LIST, so their holders are recycled among one another.
     * Because this when is used as an expression with no else arm, a new element subtype will not
     * compile until it is given a view type here.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is MergeRequestEditContract.CodeReviewElement.Reviewers -> CodeReviewViewType.LIST.ordinal
            is MergeRequestEditContract.CodeReviewElement.Authors -> CodeReviewViewType.LIST.ordinal
            is MergeRequestEditContract.CodeReviewElement.Title -> CodeReviewViewType.TITLE.ordinal
            is MergeRequestEditContract.CodeReviewElement.Commits -> CodeReviewViewType.LIST.ordinal
            is MergeRequestEditContract.CodeReviewElement.Branches -> CodeReviewViewType.BRANCHES.ordinal
        }
    }

    /**
     * A click on a whole section goes to that section's callback; title and commits have none.
     */
    fun onElementClick(element: MergeRequestEditContract.CodeReviewElement) {
        // The else arm lets this when accept any element type, unlike getItemViewType, which must
        // list each one.
        when (element) {
            is MergeRequestEditContract.CodeReviewElement.Reviewers -> onReviewersClick(element)
            is MergeRequestEditContract.CodeReviewElement.Authors -> onAuthorsClick(element)
            is MergeRequestEditContract.CodeReviewElement.Branches -> onBranchesClick(element)
            else -> Unit
        }
    }
}
