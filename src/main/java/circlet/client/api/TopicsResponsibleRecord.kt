/*
 * Serializable extension record listing the member profiles responsible for a Topic.
 */
package circlet.client.api

import circlet.platform.api.ExtRecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class TopicsResponsibleRecord(
    override val id: String,
    val responsible: List<Ref<TD_MemberProfile>>,
    override val arenaId : String
) : ExtRecord<Topic>
{
    /**
     * Fixed to null and false, so these records never report a temporary id or archived state.
     */
    override val temporaryId: String?
        get() = null

    override val archived: Boolean
        get() = false
}
