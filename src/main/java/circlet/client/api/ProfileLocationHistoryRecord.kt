/*
 * Serializable record of a member profile's location history as a list of TD_MemberLocation
 * entries; it has no optional name and is never reported as deleted.
 */
package circlet.client.api

import circlet.platform.api.ExtRecord
import circlet.platform.api.annotations.HttpApiName
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable()
public class ProfileLocationHistoryRecord(
        override val id: String,
        @HttpApiName
        val locations: List<TD_MemberLocation>,
        override val arenaId: String
) : ExtRecord<TD_MemberProfile> {
    
    override val optionalName: String? get() = null
    override val typeName: String get() = arenaId
    override val isDeleted: Boolean get() = false
    
    
}
