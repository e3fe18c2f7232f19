package circlet.client.api.packages

import circlet.platform.api.serialization.ApiSerializable

/**
 * One item of a package repository's access list, as UpdatePackageRepositoryAccessIn sends it.
 */
@ApiSerializable
class AccessListItemIn
