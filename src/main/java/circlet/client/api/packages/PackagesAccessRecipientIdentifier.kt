package circlet.client.api.packages

import circlet.client.api.PermissionsRecipientIdentifier
import circlet.platform.api.serialization.ApiSerializable

/**
 * A member or team, by id, with the access to give them on a package repository.
 */
@ApiSerializable
data class PackagesAccessRecipientIdentifier(
    val access: PackagesSharingAccessType,
    val recipient: PermissionsRecipientIdentifier,
)
