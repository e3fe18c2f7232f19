package circlet.client.api

/**
 * A member as the chat readers name it; it is the TD_MemberProfile record.
 */
typealias CR_Member = TD_MemberProfile
