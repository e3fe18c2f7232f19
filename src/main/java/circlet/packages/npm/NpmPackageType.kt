/*
 * Identifies npm as a package type for API and database serialization.
 */
package circlet.packages.npm

import circlet.client.api.packages.PackageType
import circlet.platform.api.serialization.ApiSerializable
import platform.db.annotations.DbSerializable

/**
 * As a data class, two instances are equal whenever their ids match.
 */
@ApiSerializable @DbSerializable
data class NpmPackageType(override val id: String = "npm") : PackageType
