package circlet.packages.nuget

import circlet.client.api.packages.PackageType
import circlet.platform.api.serialization.ApiSerializable
import platform.db.annotations.DbSerializable

/**
 * The NuGet package type; its id names it on the wire.
 */
@ApiSerializable @DbSerializable
data class NuGetPackageType(override val id: String) : PackageType
