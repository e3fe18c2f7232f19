/*
 * Private extension that reads the current time as a date-time when the timer has a start value.
 */
package circlet.planning.timetracking

import circlet.planning.TimeTrackingTimer
import circlet.platform.api.now
import circlet.platform.api.toDateTime
import libraries.coroutines.extra.Lifetimed

private suspend fun TimeTrackingTimerVm.startedTime(lifetimed: Lifetimed, timer: TimeTrackingTimer?): Any? {
    // A null timer, or a timer with no start, skips this block and falls through to return null.
    timer?.start?.let { start ->
        val timerStart = toDateTime(now())
        TODO()
    }
    return null
}
