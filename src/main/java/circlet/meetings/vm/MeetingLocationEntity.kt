package circlet.meetings.vm

import circlet.client.api.TD_Location

/**
 * The record of a meeting room, as the room RSVPs and location suggestions reference it.
 */
typealias MeetingLocationEntity = TD_Location
