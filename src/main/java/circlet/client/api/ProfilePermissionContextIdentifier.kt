/*
 * Data-class identifier wrapping one ProfileIdentifier, so two identifiers are equal when their
 * profiles are equal; toString adds the prefix "Profile: " before the profile.
 */
package circlet.client.api

import circlet.platform.api.annotations.HttpApiUrlParam
import circlet.platform.api.annotations.NotHttpApi
import circlet.platform.api.serialization.ApiSerializable

@NotHttpApi
@ApiSerializable
@HttpApiUrlParam.Var
data class ProfilePermissionContextIdentifier(val profile: ProfileIdentifier) : PermissionContextIdentifier() {
    override fun toString(): String = "Profile: $profile"
}
