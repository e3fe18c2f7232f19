package circlet.client.api.packages

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
interface PackageVersionDetails : PackageVersion, PinnableVersionInfo
