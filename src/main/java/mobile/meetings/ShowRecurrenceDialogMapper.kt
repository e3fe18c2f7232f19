package mobile.meetings

import libraries.coroutines.extra.Lifetimed

/**
 * True when the event is neither recurring nor part of a series. A missing time is treated the
 * same way.
 */
private class ShowRecurrenceDialogMapper : Function2<Lifetimed, CalendarEventTime?, Boolean> {
    override fun invoke(lifetime: Lifetimed, p2: CalendarEventTime?) : Boolean {
        if (p2 == null) {
            return true
        }
        val spec = p2.occurrence
        return spec.parentId == null && spec.recurrenceRule == null
    }
}
