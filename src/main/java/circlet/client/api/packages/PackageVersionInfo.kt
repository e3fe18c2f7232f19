package circlet.client.api.packages

import circlet.platform.api.serialization.ApiSerializable
import platform.db.annotations.DbSerializable

@ApiSerializable
@DbSerializable
data class PackageVersionInfo(
    override val type : PackageType,
    override val repository: String,
    override val name: String,
    override val version: String,
    override val tags: List<String>?
) : PackageVersion
