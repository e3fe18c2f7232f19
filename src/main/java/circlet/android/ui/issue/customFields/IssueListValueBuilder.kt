/*
 * Turns issue list items into an issue-list field value, keeping their order.
 */
package circlet.android.ui.issue.customFields

import circlet.android.ui.issue.EditIssueContract
import circlet.client.api.fields.CFValue
import circlet.planning.IssueListCFValue

internal object IssueListValueBuilder : (List<EditIssueContract.CustomFieldListItem.IssueCFListItem>) -> CFValue {
    override fun invoke(items: List<EditIssueContract.CustomFieldListItem.IssueCFListItem>): CFValue {
        // Items with a null ref are dropped, so an empty or all-null list gives an empty value.
        return IssueListCFValue(items.map { it.ref }.filterNotNull())
    }
}
