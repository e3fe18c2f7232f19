/*
 * Builds an enum-list field value from the enum values held by the given items.
 */
package circlet.android.ui.issue.customFields

import circlet.android.ui.issue.EditIssueContract
import circlet.client.api.fields.CFValue
import circlet.client.api.fields.type.EnumListCFValue

internal object EnumListValueBuilder : (List<EditIssueContract.CustomFieldListItem>) -> CFValue {
    override fun invoke(items: List<EditIssueContract.CustomFieldListItem>): CFValue {
        // Every item must be an EnumCFListItem or the cast throws; items with a null enumValue are
        // skipped.
        return EnumListCFValue(items.map { (it as EditIssueContract.CustomFieldListItem.EnumCFListItem).enumValue }.filterNotNull())
    }
}
