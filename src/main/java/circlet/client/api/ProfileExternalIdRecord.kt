/*
 * Serializable record carrying a member profile's external id, which may be null; it has no
 * optional name and is never reported as deleted.
 */
package circlet.client.api

import circlet.platform.api.ExtRecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable()
public class ProfileExternalIdRecord(
        override val id: String,
        val externalId: String?,
        override val arenaId: String
) : ExtRecord<TD_MemberProfile> {
    
    override val optionalName: String? get() = null
    override val typeName: String get() = arenaId
    override val isDeleted: Boolean get() = false
    
    
}
