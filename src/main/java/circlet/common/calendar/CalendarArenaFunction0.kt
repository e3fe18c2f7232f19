/*
 * Wraps the daily events view model in a no-argument callable that is typed to return Nothing.
 */
package circlet.common.calendar

private class CalendarArenaFunction0(private val vm: CalendarDailyEventsVm) {
    operator fun invoke(): Nothing = TODO()
}
