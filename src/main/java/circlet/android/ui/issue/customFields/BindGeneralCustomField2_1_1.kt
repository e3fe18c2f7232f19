/*
 * Validator for the date field. Unlike the date-time validators, it checks the argument it
 * receives, converted to the API date type, with null passed on as null.
 */
package circlet.android.ui.issue.customFields

import circlet.android.ui.issue.EditIssueContract
import circlet.platform.api.toKotlinXDate
import kotlinx.datetime.LocalDate

internal class BindGeneralCustomField2_1_1(private val field: EditIssueContract.CustomField) : (LocalDate?) -> ValidationResult {
    override operator fun invoke(it: LocalDate?): ValidationResult =
        CustomFieldsValidation.validateDate(field.field, it?.toKotlinXDate())
}
