/*
 * Serializable membership content that also records the requested flag alongside the membership
 * reference.
 */
package circlet.client.api.td

import circlet.client.api.TD_Membership
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class M2MembershipRequestedContent(membership: Ref<TD_Membership>, val requested: Boolean): M2MembershipContent(membership)
