package circlet.client.api

/**
 * A building; buildings are locations of the team directory (TD_Location).
 */
typealias TD_Building = TD_Location
