/*
 * Records one acceptance of an invitation link: the link id, the invited member profile, the
 * principal credited as inviter, and when it happened.
 */
package circlet.client.api.auth.invite

import circlet.client.api.CPrincipal
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.KotlinXDateTimeImpl
import circlet.platform.api.Ref

class AcceptedInvitationLink(
    val invitationLinkId: String,
    val invitee: Ref<TD_MemberProfile>,
    val inviter: CPrincipal,
    acceptedAt: KotlinXDateTimeImpl
) {
    /**
     * Taken as the Impl type in the constructor but exposed as the wider KotlinXDateTime.
     */
    val acceptedAt: KotlinXDateTime = acceptedAt
}
