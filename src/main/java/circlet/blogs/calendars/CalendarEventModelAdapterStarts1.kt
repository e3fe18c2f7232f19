/*
 * Defines a KDateTime-valued function of an XTrackable and a CalendarEventModelAdapter; invoke
 * throws NullPointerException for any arguments, so it never yields a start time.
 */
package circlet.blogs.calendars

import circlet.platform.api.KDateTime
import runtime.reactive.XTrackable

private class CalendarEventModelAdapterStarts1 protected constructor(): ((XTrackable,CalendarEventModelAdapter)->KDateTime)  {

    override fun invoke(lt: XTrackable, adapter: CalendarEventModelAdapter): KDateTime  {
        throw NullPointerException()
    }

}
