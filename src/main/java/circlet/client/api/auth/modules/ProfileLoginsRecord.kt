/*
 * Serializable extension record for a member profile that lists its logins. It takes its arena id
 * from the caller, has a null parent id and never reports itself deleted.
 */
package circlet.client.api.auth.modules

import circlet.client.api.TD_MemberProfile
import circlet.platform.api.ExtRecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public class ProfileLoginsRecord(
    override val id: String,
    val logins: List<ES_ProfileLogin>,
    override val arenaId: String
) : ExtRecord<TD_MemberProfile> {
    override val parentId: String?
        get() = null

    override val isDeleted: Boolean
        get() = false
}
