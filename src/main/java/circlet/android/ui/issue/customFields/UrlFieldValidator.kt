/*
 * Checks URL text for a field by handing the field, the raw text and the EditText's context to
 * CustomFieldsValidation.validateUrl.
 */
package circlet.android.ui.issue.customFields

import android.widget.EditText
import circlet.android.ui.issue.EditIssueContract

internal class UrlFieldValidator(
    private val field: EditIssueContract.CustomField,
    private val text: EditText
) : (String?) -> ValidationResult {
    override fun invoke(url: String?): ValidationResult {
        return CustomFieldsValidation.validateUrl(field.field, url, text.context)
    }
}
