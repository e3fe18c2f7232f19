/*
 * Serializable extension record of TD_MemberProfile and the record type of ProfileMembershipArena,
 * holding a required memberships list plus an extraMemberships list that may be null.
 */
package circlet.client.api

import circlet.platform.api.ExtRecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ProfileMembershipRecord(

        override val id: String,

        override val arenaId: String,

        val memberships: List<TD_Membership>,

        val extraMemberships: List<TD_Membership>?

) : ExtRecord<TD_MemberProfile> {

    /**
     * Fixed for every instance: temporaryId is always null and archived is always false.
     */
    override val temporaryId: String?
        get() = null

    override val archived: Boolean
        get() = false

    /**
     * Lists only id, memberships, arenaId and temporaryId.
     */
    override fun toString(): String =
        "ProfileMembershipRecord(id='$id', memberships=$memberships, arenaId='$arenaId', temporaryId=$temporaryId)"

}
