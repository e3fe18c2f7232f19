/*
 * Builds an open-enum-list field value from the enum values held by the given items.
 */
package circlet.android.ui.issue.customFields

import circlet.android.ui.issue.EditIssueContract
import circlet.client.api.fields.CFValue
import circlet.client.api.fields.type.OpenEnumListCFValue

internal object OpenEnumListValueBuilder : (List<EditIssueContract.CustomFieldListItem>) -> CFValue {
    override fun invoke(items: List<EditIssueContract.CustomFieldListItem>): CFValue {
        // Every item must be an OpenEnumCFListItem or the cast throws; items with a null enumValue
        // are skipped.
        return OpenEnumListCFValue(items.map { (it as EditIssueContract.CustomFieldListItem.OpenEnumCFListItem).enumValue }.filterNotNull())
    }
}
