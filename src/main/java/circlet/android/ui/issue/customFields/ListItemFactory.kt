/*
 * Creates a general list item for an integer-list field, deciding from the field's size whether
 * the new item may be removed.
 */
package circlet.android.ui.issue.customFields

import circlet.android.ui.issue.EditIssueContract
import circlet.client.api.fields.type.IntListCFValue

internal class ListItemFactory(
    private val field: EditIssueContract.CustomField,
    private val adapter: CustomFieldsAdapter
) : (String, Boolean) -> EditIssueContract.CustomFieldListItem.GeneralCFListItem {
    override fun invoke(text: String, available: Boolean): EditIssueContract.CustomFieldListItem.GeneralCFListItem {
        // Size the list will have once the new item is added
        val count = (field.value as IntListCFValue).values.size + 1
        return EditIssueContract.CustomFieldListItem.GeneralCFListItem(
            field.field,
            text,
            available,
            CustomFieldsAdapter.canRemoveItem(field, count)
        )
    }
}
