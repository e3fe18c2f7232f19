/*
 * Lets the author list's adapter diff new results against old ones: rows match by id, and a change
 * in any field of a result rebinds its row.
 */
package circlet.android.ui.repositories.filters.commitAuthorSelection

import androidx.recyclerview.widget.DiffUtil
import circlet.android.ui.repositories.filters.commitAuthorSelection.CommitAuthorSelectionContract.AuthorSearchResult

internal class AuthorSelectionDiffCallback : DiffUtil.ItemCallback<AuthorSearchResult>() {
    override fun areItemsTheSame(oldItem: AuthorSearchResult, newItem: AuthorSearchResult): Boolean = oldItem.id == newItem.id
    override fun areContentsTheSame(oldItem: AuthorSearchResult, newItem: AuthorSearchResult): Boolean =
        oldItem == newItem
}
