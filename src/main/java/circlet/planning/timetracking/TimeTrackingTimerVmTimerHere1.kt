/*
 * Implements the function type from an XTrackableLifetimed scope to a Long as a class.
 */
package circlet.planning.timetracking

import runtime.reactive.XTrackableLifetimed

class TimeTrackingTimerVmTimerHere1 : ((XTrackableLifetimed) -> Long) {

    override fun invoke(scope: XTrackableLifetimed): Long {
        TODO()
    }
}
