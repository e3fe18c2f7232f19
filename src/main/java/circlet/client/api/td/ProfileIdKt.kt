package circlet.client.api.td

/**
 * Id of a member profile.
 */
typealias ProfileId = String
