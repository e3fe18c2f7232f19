package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * A member found by one of the member's e-mail addresses.
 */
@ApiSerializable
data class GoToProfileEmailData(
    val match: Int,
    val email: String,
    val profile: Ref<TD_MemberProfile>,
    val location: Ref<ProfileLocationsRecord>?,
    val currentAbsence: Ref<AbsenceRecord>?,
    val membership: Ref<ProfileMembershipRecord>,
    val starred: Boolean
) : GoToEverythingItemDetails
