/*
 * Serializable record holding a member profile's locations as a list of TD_MemberLocation;
 * typeName returns arenaId and isDeleted is always false.
 */
package circlet.client.api

import circlet.platform.api.ExtRecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable()
public class ProfileLocationsRecord(
        override val id: String,
        val locations: List<TD_MemberLocation>,
        override val arenaId: String
) : ExtRecord<TD_MemberProfile> {
    
    override val optionalName: String? get() = null
    override val typeName: String get() = arenaId
    override val isDeleted: Boolean get() = false
    
    
}
