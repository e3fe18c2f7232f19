/*
 * Serializable record of a member profile's access state: an optional allowed flag and an optional
 * last access time.
 */
package circlet.client.api

import circlet.platform.api.ExtRecord
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.KotlinXDateTimeImpl
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable()
public class ProfileAccessRecord(
        override val id: String,
        val accessAllowed: Boolean?,
        lastAccessTime: KotlinXDateTimeImpl?,
        override val arenaId: String
) : ExtRecord<TD_MemberProfile> {
    
    /**
     * The constructor accepts the concrete KotlinXDateTimeImpl, but the property exposes it only
     * as the KotlinXDateTime type.
     */
    val lastAccessTime: KotlinXDateTime? = lastAccessTime
    
    override val optionalName: String? get() = null
    override val typeName: String get() = arenaId
    override val isDeleted: Boolean get() = false
    
    
}
