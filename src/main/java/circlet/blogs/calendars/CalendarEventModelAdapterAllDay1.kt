/*
 * Defines a Boolean-valued function of an XTrackable and a CalendarEventModelAdapter whose invoke
 * throws NullPointerException for any arguments.
 */
package circlet.blogs.calendars

import runtime.reactive.XTrackable

private class CalendarEventModelAdapterAllDay1 protected constructor(): ((XTrackable,CalendarEventModelAdapter)->Boolean)  {

    override fun invoke(lt: XTrackable, adapter: CalendarEventModelAdapter): Boolean  {
        throw NullPointerException()
    }

}
