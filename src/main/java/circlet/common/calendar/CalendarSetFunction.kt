/*
 * Callable on a set of optional strings, where an empty set yields Unit with no other effect.
 */
package circlet.common.calendar

private class CalendarSetFunction(private val vm: CalendarDailyEventsVm) {
    operator fun invoke(set: Set<String?>) = if (set.isNotEmpty()) TODO() else Unit
}
