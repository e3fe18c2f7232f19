/*
 * Serializable extension record of TD_MemberProfile and the record type of
 * ProfileMembershipHistoryArena; id, memberships and arenaId are set once in the explicit
 * constructor below.
 */
package circlet.client.api

import circlet.platform.api.ExtRecord
import circlet.platform.api.annotations.HttpApiName
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ProfileMembershipHistoryRecord : ExtRecord<TD_MemberProfile> {

    override val id: String

    val memberships: List<TD_Membership>

    override val arenaId: String

    /**
     * Fixed for every instance: there is never a temporary id, and the record never reports as
     * archived.
     */
    override val temporaryId: String?
        get() = null

    override val archived: Boolean
        get() = false

    constructor(id: String, @HttpApiName memberships: List<TD_Membership>, arenaId: String) {
        this.id = id
        this.memberships = memberships
        this.arenaId = arenaId
    }

}
