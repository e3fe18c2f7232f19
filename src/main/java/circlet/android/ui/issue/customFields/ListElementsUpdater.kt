/*
 * Applies one item edit to a list field and passes the rebuilt value to the adapter.
 */
package circlet.android.ui.issue.customFields

import circlet.android.ui.issue.EditIssueContract
import circlet.client.api.fields.CFValue

internal class ListElementsUpdater(
    private val items: List<EditIssueContract.CustomFieldListItem>,
    private val transform: (List<EditIssueContract.CustomFieldListItem>) -> CFValue?,
    private val adapter: CustomFieldsAdapter,
    private val field: EditIssueContract.CustomField
) : (EditIssueContract.CustomFieldListItem, EditIssueContract.CustomFieldListItem?) -> Unit {
    override fun invoke(previous: EditIssueContract.CustomFieldListItem, updated: EditIssueContract.CustomFieldListItem?) {
        // Every item equal to previous becomes updated; a null updated removes it, so [a, b] with
        // previous b and updated null gives [a].
        val newItems = items
            .mapNotNull { if (it == previous) updated else it }.toMutableList()
        // When previous was not in the list, the edit is an addition and updated goes at the end.
        if (!items.contains(previous) && updated != null) {
            newItems.add(updated)
        }
        // A null result from transform leaves the adapter unnotified.
        transform(newItems)?.let {
            adapter.onFieldValueChanged(field, it)
        }
    }
}
