/*
 * A one-argument function of an XTrackable typed to return CalendarEventModel; invoke throws
 * NullPointerException rather than producing a model.
 */
package circlet.blogs.calendars

import runtime.reactive.XTrackable

class CalendarEventModelAdapterSpecialInlinedLive6 protected constructor(): ((XTrackable)->CalendarEventModel)  {

    override fun invoke(lt: XTrackable): CalendarEventModel  {
        throw NullPointerException()
    }

}
