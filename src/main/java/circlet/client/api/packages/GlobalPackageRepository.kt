/*
 * Arena record pointing at a package repository. A disabled record reports itself as deleted, it
 * has no optional name, and its arena id doubles as the type name.
 */
package circlet.client.api.packages

import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class GlobalPackageRepository(
    val repository: Ref<PackageRepository>,
    override val id: String,
    val name: String,
    override val parentId: String?,
    override val arenaId: String,
    val enabled: Boolean
) : ARecord {
    override val optionalName: String? get() = null
    override val isDeleted: Boolean get() = !enabled
    override val typeName: String get() = arenaId
}
