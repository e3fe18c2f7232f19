/*
 * A serializable extension record that stores a member profile's 2FA status and is identified by
 * id and arenaId.
 */
package circlet.client.api.auth.twoFA

import circlet.client.api.TD_MemberProfile
import circlet.platform.api.ExtRecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class Profile2FAStatusRecord(
    override val id: String,
    val status: TwoFactorAuthenticationStatus,
    override val arenaId: String,
) : ExtRecord<TD_MemberProfile> {
    /**
     * The getter always returns null, so records report no parent id.
     */
    override val parentId: String? get() {
        return null
    }
    fun isArchived(): Boolean {
        return false
    }

}
