/*
 * Defines a function of an XTrackable and a CalendarEventModel; its init block throws
 * NullPointerException, so construction never completes and invoke is never reached.
 */
package circlet.blogs.calendars

import runtime.reactive.XTrackable

private class CalendarEventModelGetCalendarEvent1: ((XTrackable,CalendarEventModel)->Any?)  {

    init {
        throw NullPointerException()
    }

    override fun invoke(lt: XTrackable, model: CalendarEventModel): Any?  {
        throw NullPointerException()
    }

}
