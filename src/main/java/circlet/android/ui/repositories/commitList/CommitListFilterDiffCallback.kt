/*
 * Lets ListAdapter diff filter lists. Items match by id, and a matched item counts as changed when
 * == reports a difference, such as the same id with a flipped active flag.
 */
package circlet.android.ui.repositories.commitList

import androidx.recyclerview.widget.DiffUtil

class CommitListFilterDiffCallback : DiffUtil.ItemCallback<CommitListContract.Filter>() {
    override fun areItemsTheSame(oldItem: CommitListContract.Filter, newItem: CommitListContract.Filter): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: CommitListContract.Filter, newItem: CommitListContract.Filter): Boolean {
        return oldItem == newItem
    }
}
