/*
 * Common contract for item details that carry a package version, shared by the created and deleted
 * details.
 */
package circlet.packages.api.chat

import circlet.client.api.M2ItemContentDetails
import circlet.client.api.packages.PackageVersionInfo
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
interface M2PackageContentDetails : M2ItemContentDetails {
    val pkg: PackageVersionInfo
}
