/*
 * Identifies the Composer package type. Its id defaults to the descriptor's "composer" constant.
 */
package circlet.packages.composer

import circlet.client.api.packages.PackageType
import circlet.platform.api.serialization.ApiSerializable

import platform.db.annotations.DbSerializable

/**
 * Marked for both API and database serialization, so the id travels with stored and transmitted
 * package types.
 */
@ApiSerializable
@DbSerializable
data class ComposerPackageType(override val id: String = ComposerPackageTypeDescriptor.composer) : PackageType
