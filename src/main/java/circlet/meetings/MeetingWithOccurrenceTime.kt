/*
 * A serializable pairing of a meeting id with one occurrence's start and end.
 */
package circlet.meetings

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class MeetingWithOccurrenceTime(val meetingId: String, val occurrenceTime: MeetingOccurrenceTime)
