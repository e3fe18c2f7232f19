/*
 * Tells the status list adapter which rows changed when a new list is submitted, comparing whole
 * statuses and their ids.
 */
package circlet.android.ui.mr.statusSelect

import androidx.recyclerview.widget.DiffUtil
import circlet.client.api.IssueStatus

class ReviewDetailsInnerDiffCallback : DiffUtil.ItemCallback<IssueStatus>() {

    override fun areItemsTheSame(oldItem: IssueStatus, newItem: IssueStatus) =
        oldItem == newItem

    override fun areContentsTheSame(oldItem: IssueStatus, newItem: IssueStatus) =
        oldItem.id == newItem.id
}
