/*
 * Serializable hit details giving a profile's Ref plus refs to its membership, locations and,
 * optionally, absences records.
 */
package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public class ProfileHitDetails(
    val ref: Ref<TD_MemberProfile>,
    val absencesRef: Ref<ProfileAbsencesRecord>?,
    val membershipRef: Ref<ProfileMembershipRecord>,
    val locationsRef: Ref<ProfileLocationsRecord>
) : EntityHitDetails
