/*
 * Selection step that returns the given meeting record unchanged and ignores the lifetime.
 */
package circlet.meetings.vm

import circlet.client.api.MeetingRecord
import libraries.coroutines.extra.Lifetimed

class MeetRecordSelector {

    suspend operator fun invoke(lifetimed: Lifetimed, record: MeetingRecord): MeetingRecord {
        return record;
    }
}
