/*
 * Lists the member profiles that own a board, held as references.
 */
package circlet.planning

import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class BoardMemberOwners(val members: List<Ref<TD_MemberProfile>>)
