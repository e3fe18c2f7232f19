/*
 * Tells the list differ how custom-field items changed: two rows are the same item only when the
 * items are equal, and have unchanged content when their values are equal.
 */
package circlet.android.ui.issue.customFields

import androidx.recyclerview.widget.DiffUtil
import circlet.android.ui.issue.EditIssueContract

internal class CustomFieldsListDiffCallback : DiffUtil.ItemCallback<EditIssueContract.CustomFieldListItem>() {
    override fun areItemsTheSame(oldItem: EditIssueContract.CustomFieldListItem, newItem: EditIssueContract.CustomFieldListItem): Boolean =
        oldItem == newItem

    override fun areContentsTheSame(oldItem: EditIssueContract.CustomFieldListItem, newItem: EditIssueContract.CustomFieldListItem): Boolean =
        oldItem.value == newItem.value
}
