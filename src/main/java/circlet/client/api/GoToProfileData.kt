package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * A member found by the go-to search, with what matched (a username or a name in one of the
 * member's languages) and the viewer's relation to the member.
 */
@ApiSerializable
data class GoToProfileData(
    val profile: Ref<TD_MemberProfile>,
    val location: Ref<ProfileLocationsRecord>?,
    val membership: Ref<ProfileMembershipRecord>,
    val maxMatchedUsername: Boolean,
    val maxMatchedLanguageName: TD_ProfileLanguage?,
    val starred: Boolean,
    val starredTeamMember: Boolean,
    val recent: Boolean,
    val unread: Boolean,
    val unreadCount: Int?
) : GoToEverythingItemDetails
