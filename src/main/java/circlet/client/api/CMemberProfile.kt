package circlet.client.api

/**
 * A member profile as the projects API returns it; it is the TD_MemberProfile record.
 */
typealias CMemberProfile = TD_MemberProfile
