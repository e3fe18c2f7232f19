/*
 * Validator for the date-picker path of a date-time field. It ignores the LocalDate argument and
 * checks the captured combined date-time against the field's rules using the view's context.
 */
package circlet.android.ui.issue.customFields

import android.widget.TextView
import circlet.android.ui.issue.EditIssueContract
import circlet.platform.api.KotlinXDateTimeImpl
import kotlinx.datetime.LocalDate

internal class BindGeneralCustomField13_1_1_1(
    private val field: EditIssueContract.CustomField,
    private val time: KotlinXDateTimeImpl,
    private val view: TextView
) : (LocalDate?) -> ValidationResult {
    override operator fun invoke(it: LocalDate?): ValidationResult =
        CustomFieldsValidation.validateDateTime(field.field, time, view.context)
}
