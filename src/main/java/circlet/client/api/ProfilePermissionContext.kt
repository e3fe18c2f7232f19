/*
 * Permission context bound to one profile ref; its identifier is rebuilt on each read from the
 * ref's profile identifier and wrapped in a ProfilePermissionContextIdentifier.
 */
package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.annotations.NotHttpApi
import circlet.platform.api.serialization.ApiSerializable

@NotHttpApi
@ApiSerializable
data class ProfilePermissionContext(val profile: Ref<TD_MemberProfile>) : PermissionContextApi{
    override val identifier: PermissionContextIdentifier get() = ProfilePermissionContextIdentifier(profile.getRefProfileIdentifier())
}
