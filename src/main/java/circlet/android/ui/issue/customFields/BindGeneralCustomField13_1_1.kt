/*
 * Handles a chosen calendar date for a date-time custom field. It turns the date into a date-time
 * through Joda millis and adds the previous value's hour and minute. It then passes the result to
 * the adapter's validateAndApply with a validator and a value factory that capture it.
 */
package circlet.android.ui.issue.customFields

import android.widget.TextView
import circlet.android.ui.issue.EditIssueContract
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.KotlinXDateTimeImpl
import circlet.platform.api.hourOfDay
import circlet.platform.api.minuteOfHour
import circlet.platform.api.plus
import circlet.platform.api.plusMinutes
import circlet.platform.api.toJodaDateTime
import circlet.platform.api.toKotlinXDate
import circlet.platform.api.toKotlinXDateTime
import java.time.temporal.ChronoUnit
import kotlinx.datetime.LocalDate

internal class BindGeneralCustomField13_1_1(
    private val time: KotlinXDateTime?,
    private val adapter: CustomFieldsAdapter,
    private val issueChipError: TextView,
    private val field: EditIssueContract.CustomField,
    private val errorView: TextView
) : (LocalDate) -> Unit {
    override operator fun invoke(it: LocalDate) {
        // Keeps the previous time of day, or 12:00 when none was set
        val t: KotlinXDateTimeImpl = it.toKotlinXDate()
            .toJodaDateTime().millis.toKotlinXDateTime()
            .plus(ChronoUnit.HOURS, (time?.hourOfDay() ?: 12).toLong())
            .plusMinutes(time?.minuteOfHour() ?: 0)

        // The raw LocalDate, not t, is handed in as the value. The validator and the factory
        // ignore their argument and use the captured t instead, so both see the combined date and
        // time.
        adapter.validateAndApply(
            it, issueChipError,
            BindGeneralCustomField13_1_1_1(field, t, errorView),
            field,
            BindGeneralCustomField13_1_1_2(t)
        )
    }
}
