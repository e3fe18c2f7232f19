/*
 * HTTP API for team memberships. It creates and deletes memberships, deletes membership requests
 * and approves or rejects requests in bulk. A nested flag group registers one flag tied to an
 * on-premise version.
 */
package circlet.client.api.td

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi
import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions
import circlet.client.api.ProfileIdentifier
import circlet.client.api.fields.CustomFieldInputValue
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref

@HttpApi
interface Memberships : Api {
    object Flags : ApiFlags("memberships") {
        /**
         * The flag is registered under the "memberships" group.
         */
        object MembershipsSyncApi : ApiFlag(+ 1, Flags, SpaceOnPremiseVersions.v20233)
    }

    suspend fun deleteMembership(membershipId: String, isDelete: Boolean): Unit

    /**
     * The ID is nullable, and so is the reference that comes back.
     */
    suspend fun deleteMembershipRequest(membershipRequestId: String?): Ref<*>?

    suspend fun approveMembershipRequests(approved: Boolean, membershipRequestIds: Array<String>): Unit

    /**
     * Only the member is a required profile. The manager, both dates, the previous membership and
     * the custom fields may be null, while the lead and approval flags must be given.
     */
    suspend fun createMembership(
        teamId: String,
        roleId: String,
        lead: Boolean,
        manager: ProfileIdentifier?,
        activeSince: KotlinXDateTime?,
        activeTill: KotlinXDateTime?,
        previousMembershipId: String?,
        requiresApproval: Boolean,
        customFieldValues: List<CustomFieldInputValue>?,
        member: ProfileIdentifier,
    ): Ref<*>
}
