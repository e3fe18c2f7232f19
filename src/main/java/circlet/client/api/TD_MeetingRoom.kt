package circlet.client.api

/**
 * A meeting room; meeting rooms are locations of the team directory (TD_Location).
 */
typealias TD_MeetingRoom = TD_Location
