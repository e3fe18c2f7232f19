package circlet.client.api.packages

import circlet.client.api.PermissionsRecipientIdentifier
import circlet.platform.api.serialization.ApiSerializable

/**
 * A change of a package repository's access list: the items to set, the recipients whose access is
 * removed, and whether the repository becomes restricted (null leaves each part unchanged).
 */
@ApiSerializable
class UpdatePackageRepositoryAccessIn(
    val accessList: List<AccessListItemIn>,
    val removeAccessFrom: List<PermissionsRecipientIdentifier?>?,
    val restricted: Boolean?
)
