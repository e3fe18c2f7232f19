/*
 * A serializable data class that identifies a role by its id, code and name.
 */
package circlet.client.api.auth.twoFA

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class Profile2FARequirement(
    val roleId: String,
    val roleCode: String,
    val roleName: String,
)
