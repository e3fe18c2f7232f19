/*
 * Maps a tracked lifetime context to an optional participation status.
 */
package circlet.meetings.vm

import circlet.common.meetings.EventParticipationStatus

import runtime.reactive.XTrackableLifetimed

internal object ProfileParticipationStatus : ((XTrackableLifetimed) -> EventParticipationStatus?) by { derived -> TODO() }
