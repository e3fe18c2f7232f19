package circlet.client.api.packages

import circlet.platform.api.serialization.ApiSerializable

/**
 * Access given to a member or team on a package repository.
 */
@ApiSerializable
sealed class PackagesSharingAccessType {
    @ApiSerializable
    object Viewer : PackagesSharingAccessType()

    @ApiSerializable
    object Writer : PackagesSharingAccessType()

    @ApiSerializable
    object Manager : PackagesSharingAccessType()
}
