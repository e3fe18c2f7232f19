/*
 * Chooses which recurring-edit scopes to offer for an event occurrence. ThisAndFollowing is
 * offered only when the target date is neither the rule's end date nor the first event of the
 * series; otherwise ThisOnly and AllInstances are offered. A null time offers none, and the
 * first-event check may fetch the parent meeting.
 */
package mobile.meetings

import circlet.calendar.RecurringEventModification
import circlet.common.calendar.RecurrenceRuleEnds
import libraries.coroutines.extra.Lifetimed

private class RecurrenceDialogOptionsAction(val vm: BaseCalendarEventVM) : suspend (Lifetimed, CalendarEventTime?) -> List<RecurringEventModification> {
    override suspend fun invoke(lifetime: Lifetimed, time: CalendarEventTime?): List<RecurringEventModification> {
        if (time == null) return emptyList()
        val spec = time.occurrence
        val recurringRule = spec.recurrenceRule
        // Only an OnDate end yields a last date; any other end, or no rule, leaves it null.
        val lastDate = when (val ends = recurringRule?.ends) {
            is RecurrenceRuleEnds.OnDate -> ends.date
            else -> null
        }
        val targetDate = time.targetDate
        return if (lastDate != null && lastDate == targetDate) listOf(RecurringEventModification.ThisOnly, RecurringEventModification.AllInstances)
        else if (!BaseCalendarEventVM.isFirstEventInSequence(vm, spec, targetDate)) listOf(
            RecurringEventModification.ThisOnly,
            RecurringEventModification.ThisAndFollowing,
            RecurringEventModification.AllInstances
        ) else listOf(RecurringEventModification.ThisOnly, RecurringEventModification.AllInstances)
    }
}
