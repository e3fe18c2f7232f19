/*
 * Holds a meeting room with an integer match score and an optional status string.
 */
package circlet.meetings.vm

import circlet.client.api.TD_MeetingRoom

data class ResolvedScoredMeetingLocation(val room: TD_MeetingRoom?, val match: Int, val status: String?)
