package circlet.client.api.packages

import circlet.platform.api.serialization.ApiSerializable

import platform.db.annotations.DbSerializable

/**
 * Sealed with no subclasses declared here, so no instance exists unless subclasses are added in
 * this file's package and module.
 */
@ApiSerializable
@DbSerializable
@Suppress("unused")
sealed class ES_PackageRepositorySettings
