/*
 * The Maven package type, stored and sent over the API, whose id defaults to "maven".
 */
package circlet.packages.maven

import circlet.client.api.packages.PackageType
import circlet.platform.api.serialization.ApiSerializable
import platform.db.annotations.DbSerializable

@DbSerializable
@ApiSerializable
data class MavenPackageType(
    override val id: String = "maven"
) : PackageType
