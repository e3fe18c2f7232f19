package circlet.android.ui.issue.customFields

import circlet.android.ui.issue.EditIssueContract

/**
 * Validates the integer typed into the field against the field's settings.
 */
internal class IntFieldValidator(
    private val field: EditIssueContract.CustomField
) : (String?) -> ValidationResult {

    override fun invoke(text: String?): ValidationResult {
        // Text that is null or not a whole number in Int range reaches validation as null.
        return CustomFieldsValidation.validateInt(field.field, text?.toIntOrNull())
    }
}
