/*
 * Declares externalParticipants as a private XTrackableLifetimed receiver lambda returning
 * External participants.
 */
package mobile.meetings

import circlet.meetings.vm.MeetingParticipant
import runtime.reactive.XTrackableLifetimed

private val externalParticipants: XTrackableLifetimed.() -> List<MeetingParticipant.External> = {
    TODO()
}
