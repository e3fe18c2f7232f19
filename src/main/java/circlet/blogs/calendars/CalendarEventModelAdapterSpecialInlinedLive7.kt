/*
 * A single-parameter XTrackable function typed Any?; each call to invoke throws
 * NullPointerException.
 */
package circlet.blogs.calendars

import runtime.reactive.XTrackable

class CalendarEventModelAdapterSpecialInlinedLive7 protected constructor(): ((XTrackable)->Any?)  {

    override fun invoke(lt: XTrackable): Any?  {
        throw NullPointerException()
    }

}
