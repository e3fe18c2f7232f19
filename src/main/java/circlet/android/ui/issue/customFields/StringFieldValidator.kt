/*
 * Validator for a string field. It casts the input to a nullable String and checks it against the
 * field's rules.
 */
package circlet.android.ui.issue.customFields

import circlet.android.ui.issue.EditIssueContract

internal class StringFieldValidator(private val field: EditIssueContract.CustomField) : (Any?) -> Any? {
    override operator fun invoke(it: Any?): Any? = CustomFieldsValidation.validateString(field.field, it as String?)
}
