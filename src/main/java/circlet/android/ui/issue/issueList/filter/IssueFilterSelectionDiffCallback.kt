/*
 * Lets ListAdapter compare lists of filter items: items with the same id count as the same row,
 * and that row is bound again only when the two items are not equal.
 */
package circlet.android.ui.issue.issueList.filter

import androidx.recyclerview.widget.DiffUtil

class IssueFilterSelectionDiffCallback :
    DiffUtil.ItemCallback<IssueFilterListContract.FilterItem>() {

    override fun areContentsTheSame(
        oldItem: IssueFilterListContract.FilterItem,
        newItem: IssueFilterListContract.FilterItem
    ): Boolean = oldItem == newItem

    override fun areItemsTheSame(
        oldItem: IssueFilterListContract.FilterItem,
        newItem: IssueFilterListContract.FilterItem
    ): Boolean = oldItem.id == newItem.id

}
