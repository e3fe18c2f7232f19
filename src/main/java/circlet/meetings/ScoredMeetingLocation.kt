/*
 * Holds one location reference with its integer match score and status.
 */
package circlet.meetings

import circlet.client.api.TD_Location
import circlet.platform.api.Ref

data class ScoredMeetingLocation(
    val location: Ref<TD_Location>,
    val match: Int,
    val status: MeetingsLocationStatus
)
