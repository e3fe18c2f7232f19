/*
 * Defines an Any?-valued function of an XTrackable and an adapter whose invoke throws
 * NullPointerException on every call.
 */
package circlet.blogs.calendars

import runtime.reactive.XTrackable

private class CalendarEventModelAdapterRooms1 protected constructor(): ((XTrackable,CalendarEventModelAdapter)->Any?)  {

    override fun invoke(lt: XTrackable, adapter: CalendarEventModelAdapter): Any?  {
        throw NullPointerException()
    }

}
