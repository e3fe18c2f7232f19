package circlet.client.api.packages

import circlet.client.api.PermissionsRecipient
import circlet.platform.api.serialization.ApiSerializable

/**
 * A member or team with access to a package repository.
 */
@ApiSerializable
data class PackagesAccessRecipient(
    val access: PackagesSharingAccessType?,
    val recipient: PermissionsRecipient?,
    val isContainerAccessible: Boolean,
)
