/*
 * Tells RecyclerView's DiffUtil how to compare custom fields, so a changed field can be updated in
 * place.
 */
package circlet.android.ui.issue.customFields

import androidx.recyclerview.widget.DiffUtil
import circlet.android.ui.issue.EditIssueContract

internal class CustomFieldsDiffCallback : DiffUtil.ItemCallback<EditIssueContract.CustomField>() {
    override fun areContentsTheSame(oldItem: EditIssueContract.CustomField, newItem: EditIssueContract.CustomField): Boolean {
        // Uses the type's equals, so any differing property counts as changed content and the row
        // is rebound.
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: EditIssueContract.CustomField, newItem: EditIssueContract.CustomField): Boolean {
        // Rows are matched by field id alone, even if the value differs.
        return oldItem.field.id == newItem.field.id
    }
}
