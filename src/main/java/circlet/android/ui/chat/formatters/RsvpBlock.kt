/*
 * Bundles optional RSVP options, a leave button, the participation status and the next meeting
 * date.
 */
package circlet.android.ui.chat.formatters

import circlet.common.meetings.EventParticipationStatus

data class RsvpBlock(
    val rsvpOptions : RsvpOptions?,
    val leaveButton : LeaveButton?,
    val participationStatus : EventParticipationStatus?,
    val nextMeetingDate : String?
)
