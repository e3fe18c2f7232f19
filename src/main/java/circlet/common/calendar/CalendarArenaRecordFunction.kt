package circlet.common.calendar

import circlet.platform.api.ARecord

/**
 * Wraps the daily events view model in a callable that takes one ARecord and is typed to return
 * Nothing.
 */
private class CalendarArenaRecordFunction(private val vm: CalendarDailyEventsVm) {
    operator fun invoke(record: ARecord): Nothing = TODO()
}
