/*
 * Serializable member-content subtype that carries the profile reference of a member who leaves.
 */
package circlet.client.api.td

import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class M2MemberLeavesContent(member: Ref<TD_MemberProfile>): M2MemberContent(member)
