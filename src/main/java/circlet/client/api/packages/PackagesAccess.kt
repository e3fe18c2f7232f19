package circlet.client.api.packages

import circlet.platform.api.serialization.ApiSerializable

/**
 * Who has access to a package repository; restricted when access is limited to those listed.
 */
@ApiSerializable
data class PackagesAccess(
    val permissions: List<PackagesAccessRecipient?>?,
    val restricted: Boolean = false,
)
