/*
 * Callback for a boolean custom field. It casts the incoming value to Boolean, so any other type
 * throws, and reports it to the adapter without validation.
 */
package circlet.android.ui.issue.customFields

import circlet.android.ui.issue.EditIssueContract
import circlet.client.api.fields.type.BooleanCFValue

internal class BindGeneralCustomField1_1(
    private val field: EditIssueContract.CustomField,
    private val adapter: CustomFieldsAdapter
) : (Any) -> Unit {
    override operator fun invoke(it: Any) {
        adapter.onFieldValueChanged(field, BooleanCFValue(it as Boolean))
    }
}
