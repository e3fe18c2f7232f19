/*
 * Routes a tap on a row's action control back to the adapter. It picks one of the adapter's
 * callbacks from the integer code and casts the bound element to the subtype that callback
 * expects.
 */
package circlet.android.ui.mr.edit

import android.view.View

// action: 0 removes a reviewer, 1 changes the author, 2 removes the author, anything else opens the commit
class ActionClickListener(
    private val adapter: ReviewEditInnerAdapter,
    private val element: MergeRequestEditContract.CodeReviewInnerElement,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            // The casts throw ClassCastException if a code is paired with the wrong element
            // subtype, so callers must match codes to element kinds.
            0 -> adapter.removeReviewer(element as MergeRequestEditContract.CodeReviewInnerElement.Reviewer)
            1 -> adapter.changeAuthor(element as MergeRequestEditContract.CodeReviewInnerElement.Author)
            2 -> adapter.removeAuthor(element as MergeRequestEditContract.CodeReviewInnerElement.Author)
            else -> adapter.openCommit(element as MergeRequestEditContract.CodeReviewInnerElement.Commit)
        }
    }
}
