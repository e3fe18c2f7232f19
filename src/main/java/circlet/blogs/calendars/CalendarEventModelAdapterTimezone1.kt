/*
 * Defines a String-valued function of an XTrackable and an adapter; invoke throws
 * NullPointerException on every call.
 */
package circlet.blogs.calendars

import runtime.reactive.XTrackable

private class CalendarEventModelAdapterTimezone1 protected constructor(): ((XTrackable,CalendarEventModelAdapter)->String)  {

    override fun invoke(lt: XTrackable, adapter: CalendarEventModelAdapter): String  {
        throw NullPointerException()
    }

}
