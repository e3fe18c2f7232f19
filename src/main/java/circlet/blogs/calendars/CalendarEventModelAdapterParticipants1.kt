/*
 * A singleton function mapping an XTrackable and an adapter to participants; it ignores both and
 * returns an empty Participant array.
 */
package circlet.blogs.calendars

import circlet.client.api.Participant
import runtime.reactive.XTrackable

private object CalendarEventModelAdapterParticipants1: ((XTrackable,CalendarEventModelAdapter)->Array<Participant>)  {

    override fun invoke(lt: XTrackable, adapter: CalendarEventModelAdapter): Array<Participant>  {
        return emptyArray<Participant>()
    }

}
