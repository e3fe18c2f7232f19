/*
 * Callable bound to the daily events view model that takes a trackable lifetime and is typed to
 * return Nothing.
 */
package circlet.common.calendar

import runtime.reactive.XTrackableLifetimed

private class UpcomingEventsMapper(private val vm: CalendarDailyEventsVm) {
    operator fun invoke(it: XTrackableLifetimed): Nothing = TODO()
}
