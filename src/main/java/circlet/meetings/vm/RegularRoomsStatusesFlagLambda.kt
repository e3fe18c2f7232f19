/*
 * Suspend callable holding the view model, a string array, a start and end date-time pair, a
 * timezone-and-recurrence and an optional date; invoke converts both times, reads the timezone id,
 * then checks the rule and flag.
 */
package circlet.meetings.vm

import circlet.common.calendar.formatRule
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.now
import circlet.platform.api.toADate

class RegularRoomsStatusesFlagLambda(
    private val vm: MeetingVM,
    private val ss: Array<String>,
    private val pair: Pair<KotlinXDateTime, KotlinXDateTime>,
    private val recurrence: MeetingVM.TimezoneAndRecurrence,
    private val date: KotlinXDate?
) {
    suspend operator fun invoke(flag: Boolean): Any? {
        pair.first.toADate()
        pair.second.toADate()
        recurrence.timezone.id
        val recurrenceRule = recurrence.recurrenceRule
        // The rule is formatted only when no date is set and a rule exists.
        if (date == null && recurrenceRule != null) {
            formatRule(recurrenceRule)
        }
        // now() is read only when the caller passes true.
        if (flag) {
            now()
        }
        throw NullPointerException()
    }
}
