/*
 * Private function value over an XTrackableLifetimed. Its Nothing return type means no call
 * returns normally.
 */
package circlet.meetings.vm

import runtime.reactive.XTrackableLifetimed

private val locationMeetingsDerived: (XTrackableLifetimed) -> Nothing = {
    throw NullPointerException()
}
