/*
 * Validator for the time-picker path. It ignores its argument and checks the captured rebuilt
 * date-time, which may be null, against the field's rules, passing the error view's context.
 */
package circlet.android.ui.issue.customFields

import android.widget.TextView
import circlet.android.ui.issue.EditIssueContract
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.KotlinXDateTimeImpl

internal class BindGeneralCustomField12_1_1_1(
    private val field: EditIssueContract.CustomField,
    private val time: KotlinXDateTimeImpl?,
    private val view: TextView
) : (KotlinXDateTime?) -> ValidationResult {
    override operator fun invoke(it: KotlinXDateTime?): ValidationResult =
        CustomFieldsValidation.validateDateTime(field.field, time, view.context)
}
