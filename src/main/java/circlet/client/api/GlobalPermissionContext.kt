/*
 * Singleton permission context whose identifier always returns the shared
 * GlobalPermissionContextIdentifier object.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
object GlobalPermissionContext : PermissionContextApi {
    override val identifier: PermissionContextIdentifier get() = GlobalPermissionContextIdentifier
}
