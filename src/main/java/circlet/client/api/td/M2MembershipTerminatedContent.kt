/*
 * Serializable membership content for a terminated membership, with no extra fields.
 */
package circlet.client.api.td

import circlet.client.api.TD_Membership
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class M2MembershipTerminatedContent(membership: Ref<TD_Membership>): M2MembershipContent(membership)
