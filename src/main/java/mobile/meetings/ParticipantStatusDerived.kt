/*
 * Declares participantStatus as a private XTrackableLifetimed receiver lambda returning an
 * EventParticipationStatus.
 */
package mobile.meetings

import circlet.common.meetings.EventParticipationStatus
import runtime.reactive.XTrackableLifetimed

private val participantStatus: XTrackableLifetimed.() -> EventParticipationStatus = {
    TODO()
}
