/*
 * Declares eventSpec as a private XTrackableLifetimed receiver lambda returning a nullable
 * CalendarEventSpec.
 */
package mobile.meetings

import circlet.common.calendar.CalendarEventSpec
import runtime.reactive.XTrackableLifetimed

private val eventSpec: XTrackableLifetimed.() -> CalendarEventSpec? = {
    TODO()
}
