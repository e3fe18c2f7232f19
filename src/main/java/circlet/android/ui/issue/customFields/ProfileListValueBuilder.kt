/*
 * Turns profile list items into a profile-list field value, keeping their order.
 */
package circlet.android.ui.issue.customFields

import circlet.android.ui.issue.EditIssueContract
import circlet.client.api.fields.CFValue
import circlet.client.api.fields.type.ProfileListCFValue

internal object ProfileListValueBuilder : (List<EditIssueContract.CustomFieldListItem.ProfileCFListItem>) -> CFValue {
    override fun invoke(items: List<EditIssueContract.CustomFieldListItem.ProfileCFListItem>): CFValue {
        // Items with a null ref are dropped, so an empty or all-null list gives an empty value.
        return ProfileListCFValue(items.map { it.ref }.filterNotNull())
    }
}
