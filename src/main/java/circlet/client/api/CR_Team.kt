package circlet.client.api

/**
 * A team as the chat member pickers name it; it is the TD_Team record.
 */
typealias CR_Team = TD_Team
