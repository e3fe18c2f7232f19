/*
 * Exposes the meeting record's participant array as-is; it may be null, and the lifetime is not
 * used.
 */
package circlet.meetings.vm

import circlet.client.api.MeetingRecord
import circlet.client.api.Participant
import libraries.coroutines.extra.Lifetimed

class ParticipantsMapper : Function2<Lifetimed, MeetingRecord, Array<Participant>?> {
    override fun invoke(lifetimed: Lifetimed, record: MeetingRecord): Array<Participant>? {
        return record.participants
    }
}
