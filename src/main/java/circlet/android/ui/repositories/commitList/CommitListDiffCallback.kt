/*
 * Lets DiffUtil match commit rows by their id and redraw a row whenever any field of its
 * CommitInfo differs under data-class equality.
 */
package circlet.android.ui.repositories.commitList

import androidx.recyclerview.widget.DiffUtil

class CommitListDiffCallback : DiffUtil.ItemCallback<CommitListContract.CommitInfo>() {

    override fun areItemsTheSame(oldItem: CommitListContract.CommitInfo, newItem: CommitListContract.CommitInfo): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: CommitListContract.CommitInfo, newItem: CommitListContract.CommitInfo): Boolean {
        return oldItem == newItem
    }
}
