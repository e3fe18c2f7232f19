/*
 * Creates the list row for a newly added string item. It casts the text to String and the deleted
 * flag to Boolean, and either cast throws on another type.
 */
package circlet.android.ui.issue.customFields

import circlet.android.ui.issue.EditIssueContract
import circlet.client.api.fields.type.StringListCFValue

internal class StringListItemFactory(
    private val field: EditIssueContract.CustomField,
    private val adapter: CustomFieldsAdapter
) : (Any, Any) -> Any {
    override operator fun invoke(it: Any, deleted: Any): Any {
        return EditIssueContract.CustomFieldListItem.GeneralCFListItem(
            field.field,
            it as String,
            deleted as Boolean,
            CustomFieldsAdapter.canRemoveItem(
                field,
                (field.value as StringListCFValue).values.size + 1
            )
        )
    }
}
