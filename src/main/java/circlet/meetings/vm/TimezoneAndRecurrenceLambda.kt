/*
 * Function object that packs a timezone, an optional recurrence rule and an all-day flag into
 * MeetingVM.TimezoneAndRecurrence, passing a null rule through unchanged.
 */
package circlet.meetings.vm

import circlet.common.calendar.RecurrenceRule
import circlet.platform.api.ATimeZone
import libraries.coroutines.extra.Lifetimed

class TimezoneAndRecurrenceLambda : (Lifetimed, ATimeZone, RecurrenceRule?, Boolean) -> MeetingVM.TimezoneAndRecurrence {
    override fun invoke(lt: Lifetimed, zone: ATimeZone, rule: RecurrenceRule?, allDay: Boolean) =
        MeetingVM.TimezoneAndRecurrence(zone, rule, allDay)
}
