package circlet.client.api.packages

import circlet.platform.api.serialization.ApiSerializable

/**
 * Type-specific settings of a connection to a remote repository.
 */
@ApiSerializable
abstract class PackageRepositoryConnectionSettings
