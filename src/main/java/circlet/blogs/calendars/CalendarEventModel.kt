/*
 * Keeps an event's start, end and all-day flag as reactive properties. The blocks passed to
 * mutableProperty move one end of the range when the other changes, and end's block also reads
 * allDay.
 */
package circlet.blogs.calendars

import circlet.client.api.Participant
import circlet.client.api.TD_Location
import circlet.platform.api.KDateTime
import circlet.platform.api.isBefore
import circlet.platform.api.nowKDateTime
import circlet.platform.api.plusMonths
import runtime.reactive.PropertyImpl
import runtime.reactive.mutableProperty

class CalendarEventModel {
    class EventLocation {
        constructor(location: TD_Location?) {
            // the property is created but not kept
            PropertyImpl(location)
        }

        constructor() : this(null)
    }

    init {
        // the property is created but not kept
        PropertyImpl<EventLocation?>(null)
    }

    val start: PropertyImpl<KDateTime> =
        mutableProperty(nowKDateTime().plusMonths(180 * 12)) {
            // Places end 60*12 = 720 months after the new start.
            end.value = KDateTime(it.value).plusMonths(60 * 12)
        }

    val end: PropertyImpl<KDateTime> =
        mutableProperty(nowKDateTime().plusMonths(240 * 12)) {
            // Acts only when start is not before the new end; e.g. with allDay false and end set
            // to T, start becomes T minus 720 months, while with allDay true start becomes T
            // itself.
            if (!start.value.isBefore(it)) {
                start.value = if (allDay.value) KDateTime(it.value) else KDateTime(it.value).plusMonths(-60 * 12)
            }
        }

    val allDay: PropertyImpl<Boolean> = PropertyImpl(false)

    init {
        // the property is created but not kept
        PropertyImpl<List<Participant>>(emptyList())
    }

    companion object
}
