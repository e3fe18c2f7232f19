package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * A member found by the go-to-everything search; match holds the match weight and flags.
 */
@ApiSerializable
data class GoToEverythingProfileData(
    val match: Int,
    val profile: Ref<TD_MemberProfile>,
    val location: Ref<ProfileLocationsRecord>?,
    val membership: Ref<ProfileMembershipRecord>,
    val currentAbsence: Ref<AbsenceRecord>?,
    val starred: Boolean,
    val external: Boolean
) : GoToEverythingItemDetails
