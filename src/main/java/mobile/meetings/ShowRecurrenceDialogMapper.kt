/*
 * True when the occurrence has neither a parent nor a recurrence rule; a null time also gives
 * true.
 */
package mobile.meetings

import libraries.coroutines.extra.Lifetimed

private class ShowRecurrenceDialogMapper : Function2<Lifetimed, CalendarEventTime?, Boolean> {
    override fun invoke(lifetime: Lifetimed, time: CalendarEventTime?) : Boolean {
        if (time == null) {
            return true
        }
        val spec = time.occurrence
        return spec.parentId == null && spec.recurrenceRule == null
    }
}
