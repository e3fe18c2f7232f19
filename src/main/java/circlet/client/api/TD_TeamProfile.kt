package circlet.client.api

/**
 * A team as the board settings name it; it is the TD_Team record.
 */
typealias TD_TeamProfile = TD_Team
