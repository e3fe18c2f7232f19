/*
 * Yields an empty list of declarations for thirdPartyEvents to expand.
 */
package circlet.meetings.vm

import runtime.reactive.XTrackableLifetimed

internal fun XTrackableLifetimed.thirdPartyEventObjects() : List<CalendarEventDeclarationType>{
    return emptyList()
}
