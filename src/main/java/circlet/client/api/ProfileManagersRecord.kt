/*
 * Serializable record listing a member profile's managers as Refs to other member profiles; it has
 * no optional name, uses arenaId as its type name and is never deleted.
 */
package circlet.client.api

import circlet.platform.api.ExtRecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable()
public class ProfileManagersRecord(
        override val id: String,
        val managers: List<Ref<TD_MemberProfile>>,
        override val arenaId: String
) : ExtRecord<TD_MemberProfile> {
    
    override val optionalName: String? get() = null
    override val typeName: String get() = arenaId
    override val isDeleted: Boolean get() = false
    
    
}
