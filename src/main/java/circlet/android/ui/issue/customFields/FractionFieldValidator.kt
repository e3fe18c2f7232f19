/*
 * Validator for a fraction text field. It casts the input to a nullable String, so other types
 * throw, and checks it using the edit text's context.
 */
package circlet.android.ui.issue.customFields

import android.widget.EditText
import circlet.android.ui.issue.EditIssueContract

internal class FractionFieldValidator(
    private val field: EditIssueContract.CustomField,
    private val editText: EditText
) : (Any?) -> Any? {
    override operator fun invoke(it: Any?): Any? =
        CustomFieldsValidation.validateFraction(field.field, it as String?, editText.context)
}
