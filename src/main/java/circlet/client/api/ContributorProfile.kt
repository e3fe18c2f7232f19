package circlet.client.api

import circlet.platform.api.Ref

/**
 * The profile behind a file contributor; memberRef is null when the contributor is no member.
 */
class ContributorProfile(val memberRef: Ref<TD_MemberProfile>?)
