/*
 * Serializable record of a member profile's contact details: emails as TD_ProfileEmail values;
 * phones, messengers and links as strings; and an optional languages string that defaults to null.
 */
package circlet.client.api

import circlet.platform.api.ExtRecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable()
public class ProfileContactsRecord(
        override val id: String,
        val emails: Array<TD_ProfileEmail>,
        val phones: Array<String>,
        val messengers: Array<String>,
        val links: Array<String>,
        override val arenaId: String,
        val languages: String? = null
) : ExtRecord<TD_MemberProfile> {
    
    override val optionalName: String? get() = null
    override val typeName: String get() = arenaId
    override val isDeleted: Boolean get() = false
    
    
}
