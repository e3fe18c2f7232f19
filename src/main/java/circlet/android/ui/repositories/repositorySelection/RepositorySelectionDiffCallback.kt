/*
 * Lets ListAdapter match rows by repository id and treat a row as unchanged only when the whole
 * element, starred included, is equal, so toggling a star rebinds just that row.
 */
package circlet.android.ui.repositories.repositorySelection

import androidx.recyclerview.widget.DiffUtil

class RepositorySelectionDiffCallback : DiffUtil.ItemCallback<RepositorySelectionContract.RepositoryElement>() {
    override fun areItemsTheSame(
        oldItem: RepositorySelectionContract.RepositoryElement,
        newItem: RepositorySelectionContract.RepositoryElement
    ): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(
        oldItem: RepositorySelectionContract.RepositoryElement,
        newItem: RepositorySelectionContract.RepositoryElement
    ): Boolean = oldItem == newItem
}
