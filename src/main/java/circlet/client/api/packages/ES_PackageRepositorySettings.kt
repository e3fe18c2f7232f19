package circlet.client.api.packages

import circlet.platform.api.serialization.ApiSerializable

import platform.db.annotations.DbSerializable

/**
 * Abstract with no subclasses declared here; the package types' settings extend it in
 * circlet.packages.
 */
@ApiSerializable
@DbSerializable
@Suppress("unused")
abstract class ES_PackageRepositorySettings
