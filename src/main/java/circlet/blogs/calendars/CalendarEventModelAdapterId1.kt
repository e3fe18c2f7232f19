/*
 * A singleton function giving a nullable String id; it returns null for every adapter.
 */
package circlet.blogs.calendars

import runtime.reactive.XTrackable

private object CalendarEventModelAdapterId1: ((XTrackable,CalendarEventModelAdapter)->String?)  {

    override fun invoke(lt: XTrackable, adapter: CalendarEventModelAdapter): String?  {
        return null
    }

}
