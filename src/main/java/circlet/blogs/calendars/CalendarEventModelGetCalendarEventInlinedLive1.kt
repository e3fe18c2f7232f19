/*
 * Defines a one-argument XTrackable function whose init block throws NullPointerException, so no
 * instance is ever constructed.
 */
package circlet.blogs.calendars

import runtime.reactive.XTrackable

class CalendarEventModelGetCalendarEventInlinedLive1: ((XTrackable)->Any?)  {

    init {
        throw NullPointerException()
    }

    override fun invoke(lt: XTrackable): Any?  {
        throw NullPointerException()
    }

}
