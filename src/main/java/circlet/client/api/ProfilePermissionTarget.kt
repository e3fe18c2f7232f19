/*
 * Permission target naming one profile by identifier; as a plain class, it compares by reference.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ProfilePermissionTarget(val profile: ProfileIdentifier) : PermissionTarget
