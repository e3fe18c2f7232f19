/*
 * A one-argument function of an XTrackable returning Any?; invoke throws NullPointerException on
 * every call.
 */
package circlet.blogs.calendars

import runtime.reactive.XTrackable

class CalendarEventModelAdapterSpecialInlinedLive1 protected constructor(): ((XTrackable)->Any?)  {

    override fun invoke(lt: XTrackable): Any?  {
        throw NullPointerException()
    }

}
