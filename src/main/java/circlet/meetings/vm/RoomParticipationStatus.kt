/*
 * Maps a tracked lifetime context to an optional participation status.
 */
package circlet.meetings.vm

import circlet.common.meetings.EventParticipationStatus

import runtime.reactive.XTrackableLifetimed

internal object RoomParticipationStatus : ((XTrackableLifetimed) -> EventParticipationStatus?) by { lt -> TODO() }
