package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Identifies a permission context without loading it.
 */
@ApiSerializable
abstract class PermissionContextIdentifier
