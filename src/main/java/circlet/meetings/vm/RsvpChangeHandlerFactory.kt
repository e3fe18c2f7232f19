/*
 * Creates an RSVP change handler for a meeting, passing the meeting's id and no preview model.
 */
package circlet.meetings.vm

import circlet.client.api.MeetingRecord
import libraries.coroutines.extra.Lifetimed

class RsvpChangeHandlerFactory : Function2<Lifetimed, MeetingRecord, RsvpChangeHandler> {
    override fun invoke(p1: Lifetimed, p2: MeetingRecord): RsvpChangeHandler {
        return RsvpChangeHandler(null, p2.id)
    }
}
