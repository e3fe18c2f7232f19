/*
 * Presents a member profile reference as a deprecated, serializable link preview. Its display name
 * is fixed, and its identity comes from a ProfileLinkIdentity built from the profile id.
 */
package circlet.client.api.compat

import circlet.client.api.Attachment
import circlet.client.api.LinkIdentity
import circlet.client.api.ProfileLinkIdentity
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@Deprecated("Pbuk-based interfaces are about to be deleted. Do not use them here/anywhere else in the client/server/platform code")
@ApiSerializable
data class ProfileLinkPreview(val profile: Ref<TD_MemberProfile>) : Attachment, LinkIdentity {
    @Suppress("DEPRECATION")
    override fun identity(): String {
        return linkIdentity.identity()
    }

    override val name: String
        get() = "📎 Profile"

    /**
     * Built from profile.id when the object is created. As a body property, it stays out of the
     * data class's equals, hashCode and toString.
     */
    private val linkIdentity = ProfileLinkIdentity(profile.id)
}
