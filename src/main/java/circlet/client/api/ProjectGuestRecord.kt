/*
 * Serializable PR_Project extension record that lists the project's guest member profiles as refs.
 */
package circlet.client.api

import circlet.platform.api.ExtRecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ProjectGuestRecord(
    override val id: String,
    val guestProfiles: List<Ref<TD_MemberProfile>>,
    override val arenaId: String
) : ExtRecord<PR_Project>
