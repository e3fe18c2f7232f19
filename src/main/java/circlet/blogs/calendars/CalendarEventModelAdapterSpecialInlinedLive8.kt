/*
 * A one-argument function of an XTrackable returning Any?; invoke throws NullPointerException
 * whatever tracker it is given.
 */
package circlet.blogs.calendars

import runtime.reactive.XTrackable

class CalendarEventModelAdapterSpecialInlinedLive8 protected constructor(): ((XTrackable)->Any?)  {

    override fun invoke(lt: XTrackable): Any?  {
        throw NullPointerException()
    }

}
