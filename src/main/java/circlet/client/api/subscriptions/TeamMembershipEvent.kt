/*
 * Serializable webhook event for one membership reference plus its metadata. Every other field,
 * from team and role through dates, two flags and approver, is a nullable KMod wrapper, so any of
 * them may be absent.
 */
package circlet.client.api.subscriptions

import circlet.client.api.KMetaMod
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Membership
import circlet.client.api.TD_Role
import circlet.client.api.TD_Team
import circlet.platform.api.KMod
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.api.subscriptions.WebhookEvent

/**
 * Only meta and membership are required; code reading the other fields must handle null before
 * unwrapping the KMod.
 */
@ApiSerializable
class TeamMembershipEvent(
    val meta: KMetaMod,
    val membership: Ref<TD_Membership>,
    val team: KMod<Ref<TD_Team>>?,
    val role: KMod<Ref<TD_Role>>?,
    val flagE: KMod<Boolean>?,
    val memberProfile: KMod<Ref<TD_MemberProfile>>?,
    val startDate: KMod<KotlinXDateTime>?,
    val endDate: KMod<KotlinXDateTime>?,
    val flagI: KMod<Boolean>?,
    val approver: KMod<Ref<TD_MemberProfile>>?
) : WebhookEvent
