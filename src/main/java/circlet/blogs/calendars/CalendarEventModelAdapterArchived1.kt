/*
 * A singleton function that ignores both arguments and returns false for every adapter.
 */
package circlet.blogs.calendars

import runtime.reactive.XTrackable

private object CalendarEventModelAdapterArchived1: ((XTrackable,CalendarEventModelAdapter)->Boolean)  {

    override fun invoke(lt: XTrackable, adapter: CalendarEventModelAdapter): Boolean  {
        return false
    }

}
