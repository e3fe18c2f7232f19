/*
 * Serializable extension record that lists topic refs and is tied to TD_MemberProfile through
 * ExtRecord.
 */
package circlet.client.api

import circlet.platform.api.ExtRecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ProfileTopicsRecord(override val id: String, val topics: List<Ref<Topic>>, override val arenaId: String) : ExtRecord<TD_MemberProfile> {
    /**
     * Always null, and isLocal is always false, so no instance is temporary or local.
     */
    override val temporaryId: String?
        get() = null

    override val isLocal: Boolean
        get() = false
}
