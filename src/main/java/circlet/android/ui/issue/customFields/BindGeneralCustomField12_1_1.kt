/*
 * Handles a chosen time of day for a date-time custom field. It rebuilds the value from the
 * previous value's datePart plus the picked hours and minutes, then sends it to the adapter's
 * validateAndApply with a validator and a value factory that both capture that result.
 */
package circlet.android.ui.issue.customFields

import android.widget.TextView
import circlet.android.ui.issue.EditIssueContract
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.KotlinXDateTimeImpl
import circlet.platform.api.datePart
import circlet.platform.api.toJodaDateTime
import circlet.platform.api.toKotlinXDateTime
import org.joda.time.DateTime

internal class BindGeneralCustomField12_1_1(
    private val time: KotlinXDateTime?,
    private val adapter: CustomFieldsAdapter,
    private val issueChipError: TextView,
    private val field: EditIssueContract.CustomField,
    private val errorView: TextView
) : (Int, Int) -> Unit {
    override operator fun invoke(hours: Int, minutes: Int) {
        val t: KotlinXDateTimeImpl? = time?.let {
            // Stays null when no previous value exists. Otherwise, for example, hours 14 and
            // minutes 30 add 14 h 30 min to this base.
            var dateTime: DateTime = it.datePart().toJodaDateTime()
            if (hours != 0) dateTime = dateTime.plusHours(hours)
            if (minutes != 0) dateTime = dateTime.plusMinutes(minutes)
            dateTime.millis.toKotlinXDateTime()
        }

        adapter.validateAndApply(
            t, issueChipError,
            BindGeneralCustomField12_1_1_1(field, t, errorView),
            field,
            BindGeneralCustomField12_1_1_2(t)
        )
    }
}
