package circlet.platform.api

/**
 * A record or channel id in its string form.
 */
typealias TID = String
