/*
 * Function object typed to take an XTrackableLifetimed and return Any?.
 */
package circlet.meetings.vm

import runtime.reactive.XTrackableLifetimed

class RoomsStatusesLambda : (XTrackableLifetimed) -> Any? {
    override fun invoke(p1: XTrackableLifetimed): Any? = throw NullPointerException()
}
