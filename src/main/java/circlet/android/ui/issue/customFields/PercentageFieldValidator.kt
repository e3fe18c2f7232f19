/*
 * Validates percentage text by passing the field, its required flag, the parsed integer and a
 * context to CustomFieldsValidation.
 */
package circlet.android.ui.issue.customFields

import android.widget.EditText
import circlet.android.ui.issue.EditIssueContract

internal class PercentageFieldValidator(
    private val field: EditIssueContract.CustomField,
    private val text: EditText
) : (String?) -> ValidationResult {
    override fun invoke(text: String?): ValidationResult {
        return CustomFieldsValidation.validatePercentage(
            field.field,
            field.field.required,
            text?.toIntOrNull(),
            this.text.context
        )
    }
}
