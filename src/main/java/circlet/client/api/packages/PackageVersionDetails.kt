/*
 * Full detail view of a package version. Unlike PackageVersionData, creation time, downloads and
 * disk size are required, while access time, author, origin and metadata may be null.
 */
package circlet.client.api.packages

import circlet.client.api.CPrincipal
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
interface PackageVersionDetails : PackageVersion, PinnableVersionInfo {
    val created: Long
    val accessed: Long?
    val downloads: Long
    val comment: String?
    val diskSize: Long
    val author: CPrincipal?
    val origin: PackageOrigin?
    val metadata: Map<String, String>?
}
