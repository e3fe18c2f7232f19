/*
 * Turns document list items into a document-list field value, keeping their order.
 */
package circlet.android.ui.issue.customFields

import circlet.android.ui.issue.EditIssueContract
import circlet.client.api.fields.CFValue
import circlet.kb.api.DocumentListCFValue

internal object DocumentListValueBuilder : (List<EditIssueContract.CustomFieldListItem.DocumentCFListItem>) -> CFValue {
    override fun invoke(items: List<EditIssueContract.CustomFieldListItem.DocumentCFListItem>): CFValue {
        // Items with a null ref are dropped, so an empty or all-null list gives an empty value.
        return DocumentListCFValue(items.map { it.ref }.filterNotNull())
    }
}
